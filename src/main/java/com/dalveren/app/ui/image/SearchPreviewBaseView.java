/*
 * Abstract FrameLayout for search preview screens that declares hooks for upload results, progress
 * and errors; internalFindViewById exposes findViewById with a generic return type.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.domain.interactor.UploadInteractor;

public abstract class SearchPreviewBaseView extends FrameLayout {

  public abstract void bindSearchResult(UploadInteractor.UploadStatus uploadStatus);

  public abstract void setProgress(int progress);

  public abstract void showError();

  protected SearchPreviewBaseView() {
    super(null);
  }

  protected SearchPreviewBaseView(Context context) {
    super(context);
  }

  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }
}
