package com.dalveren.app.ui.image;

import com.dalveren.app.ui.image.bound.ImageViewerBinderInterface;

/**
 * Holds the preview view so that ResetLoadingTask can reach its hint state.
 */
public class ImageViewerBinder implements ImageViewerBinderInterface {
  public final SearchPreviewView2 presenter;

  public ImageViewerBinder(SearchPreviewView2 presenter) {
    this.presenter = presenter;
  }
}
