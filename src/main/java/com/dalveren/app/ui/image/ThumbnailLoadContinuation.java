/*
 * Runs after the image-size lookup. A failed lookup is logged and shown as an error. Otherwise the
 * big image is loaded as a bitmap into the view's target, either cropped to the screen or scaled
 * to screen width.
 */
package com.dalveren.app.ui.image;

import android.net.Uri;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.manager.ImageFileManager;
import com.dalveren.app.util.ImageLoaderHolder;

import bolts.Continuation;
import bolts.Task;

public class ThumbnailLoadContinuation implements Continuation<ImageFileManager.ImageSize, Object> {
  public final SearchPreviewView presenter;

  public ThumbnailLoadContinuation(SearchPreviewView searchPreviewView) {
    this.presenter = searchPreviewView;
  }

  @Override
  public Object then(Task<ImageFileManager.ImageSize> task) throws Exception {
    if (task.isFaulted()) {
      AppLogger.logException(task.getError());
      presenter.showError();
    } else {
      if (presenter.cropEnabled) {
        ImageLoaderHolder.INSTANCE.getImageLoader()
            .with(presenter.getContext())
            .asBitmap()
            .load(Uri.parse(presenter.bigImageUri))
            .override(ResourceUtils.getScreenWidth(), ResourceUtils.getScreenHeight())
            .centerCrop()
            .into(presenter.bitmapTarget);
      } else {
        // The height keeps the image's aspect ratio, and the division is done in double. For a
        // 2000x1000 image on a 1080-wide screen, ratio is 0.5 and the load is sized 1080x540.
        ImageFileManager.ImageSize imageInfo = task.getResult();
        double ratio = Double.valueOf(imageInfo.height) / imageInfo.width;
        int width = ResourceUtils.getScreenWidth();
        ImageLoaderHolder.INSTANCE.getImageLoader()
            .with(presenter.getContext())
            .asBitmap()
            .load(Uri.parse(presenter.bigImageUri))
            .override(width, (int) (width * ratio))
            .into(presenter.bitmapTarget);
      }
    }
    return null;
  }
}
