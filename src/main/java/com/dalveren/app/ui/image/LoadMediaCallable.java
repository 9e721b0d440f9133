/*
 * Reads the pixel size of the view's big image. As a side step, it loads whether the search hint
 * should show, taking the local or the general flag by isLocalSearch.
 */
package com.dalveren.app.ui.image;

import android.net.Uri;

import com.dalveren.app.manager.ImageFileManager;

import java.util.concurrent.Callable;

public class LoadMediaCallable implements Callable {
  public final SearchPreviewView presenter;

  public LoadMediaCallable(SearchPreviewView searchPreviewView) {
    this.presenter = searchPreviewView;
  }

  @Override
  public Object call() throws Exception {
    ImageFileManager.ImageSize imageInfo = ImageFileManager.getImageSize(Uri.parse(presenter.bigImageUri));
    if (presenter.isLocalSearch) {
      presenter.showHint = presenter.dataStore.localSearchHint.get();
    } else {
      presenter.showHint = presenter.dataStore.searchHint.get();
    }
    return imageInfo;
  }
}
