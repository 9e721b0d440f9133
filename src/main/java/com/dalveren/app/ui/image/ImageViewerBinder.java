package com.dalveren.app.ui.image;

import com.dalveren.app.ui.image.bound.ImageViewerBinderInterface;

/**
 * Holds the preview view so that ResetLoadingTask can reach its hint state.
 */
public class ImageViewerBinder implements ImageViewerBinderInterface {
  public final SearchPreviewView presenter;

  public ImageViewerBinder(SearchPreviewView presenter) {
    this.presenter = presenter;
  }

  /** Once the user has moved the box, the hint is shown no more. */
  @Override
  public void onBoundBoxChanged() {
    bolts.Task.callInBackground(new ResetLoadingTask(this));
  }
}
