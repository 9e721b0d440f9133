package com.dalveren.app.ui.image;

import android.widget.ImageView;

import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.image.tracking.ImageTracking;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.MediaFileHandler;

import java.util.List;

/**
 * The image viewer's presenter: its media, the save of the image that the user asked for (which
 * waits for the storage permission on imageView) and the viewer's tracking.
 */
public class ImageViewerPresenter extends BasePresenter<ImageViewerView> {
  public final EventBus eventBus;
  public final SaveImageInteractor saveImageInteractor;
  public final MediaFileHandler mediaHandler;
  public final ImageTracking imageTracking;
  public List<MediaData> mediaList;
  public boolean isEditView;
  public ImageView imageView;

  public ImageViewerPresenter(EventBus eventBus, SaveImageInteractor saveImageInteractor,
      MediaFileHandler mediaHandler, ImageTracking imageTracking) {
    this.eventBus = eventBus;
    this.saveImageInteractor = saveImageInteractor;
    this.mediaHandler = mediaHandler;
    this.imageTracking = imageTracking;
  }

  @Override
  public void onAttach() {
  }

  @Override
  public void onDestroy() {
  }
}
