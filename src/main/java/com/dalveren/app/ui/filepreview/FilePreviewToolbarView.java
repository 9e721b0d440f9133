package com.dalveren.app.ui.filepreview;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.ProgressController;
import com.dalveren.app.util.ImageTrackingHelper;

/** The toolbar of a file's preview; the screen's component injects what it works with. */
public class FilePreviewToolbarView extends FrameLayout {
  public ImageTrackingHelper uiHelper;
  public FilePreviewPresenter presenter;
  public ActionBarView actionBarView;
  public Activity activity;
  public ProgressController progressController;

  public FilePreviewToolbarView(Context context) {
    super(context);
  }
}
