/*
 * Adds the search preview, search upload and image viewer injections to the base activity
 * component.
 */
package com.dalveren.app.ui.image;

import com.dalveren.app.activity.BaseActivityComponent;

public interface ImageViewerComponent extends BaseActivityComponent {

  void injectPresenter(SearchPreviewView searchPreviewView);

  void injectGalleryView(SearchUploadView searchUploadView);

  void injectImageView(ImageViewerView imageViewerView);

}
