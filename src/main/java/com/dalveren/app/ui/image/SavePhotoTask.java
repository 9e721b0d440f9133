/*
 * Saves a bitmap as the image search hint photo. It writes a file named after the view's imageId,
 * records the returned path with ImageSearchPhotoStore, and logs it.
 */
package com.dalveren.app.ui.image;

import android.graphics.Bitmap;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.camera.ImageSearchPhotoStore;
import com.dalveren.app.manager.ImageFileManager;

import java.util.concurrent.Callable;

public class SavePhotoTask implements Callable<Object> {
  public final SearchPreviewView viewer;
  public final Bitmap bitmap;

  public SavePhotoTask(SearchPreviewView viewer, Bitmap bitmap) {
    this.viewer = viewer;
    this.bitmap = bitmap;
  }

  @Override
  public Object call() {
    // For an imageId of 42 the file name is 42.jpg.
    String photoPath = ImageFileManager.getInstance()
        .saveBitmap(viewer.imageId + ".jpg", bitmap);
    ImageSearchPhotoStore.savePhotoHint(photoPath);
    AppLogger.log("image_search image search hint photo saved " + photoPath);
    return null;
  }
}
