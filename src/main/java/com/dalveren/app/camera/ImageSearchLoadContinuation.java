/*
 * Bolts continuation that shows a gallery item's image in the image search hint once the lookup
 * task finishes. An unfinished task or missing result hides the hint; otherwise the item's path
 * becomes a file URI, its measured size gives the aspect ratio, and the image loader decodes it
 * into the hint's target at the screen-derived width with a matching height.
 */
package com.dalveren.app.camera;

import android.net.Uri;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.manager.ImageFileManager;
import com.dalveren.app.util.ImageLoaderHolder;

import java.io.File;

public final class ImageSearchLoadContinuation implements Continuation<GalleryItemInfo, Void> {
  public final ImageSearchHint hint;

  public ImageSearchLoadContinuation(ImageSearchHint hint) {
    this.hint = hint;
  }

  @Override
  public final Void then(Task<GalleryItemInfo> task) {
    // The hint is hidden whenever the task has not completed or has no result; its error is logged
    // only when it faulted.
    if (!task.isCompleted() || task.getResult() == null) {
      if (task.isFaulted()) {
        AppLogger.logException(task.getError());
      }
      hint.setVisibility(View.GONE);
    } else {
      GalleryItemInfo itemInfo = task.getResult();
      Uri imageUri = Uri.fromFile(new File(itemInfo != null ? itemInfo.getPath() : null));
      ImageFileManager.ImageSize imageSize = ImageFileManager.getImageSize(imageUri);
      // Ratio is height over width, e.g. a 1000x1500 image gives 1.5, so with a width of 720 the
      // request is 720x1080; the int cast truncates any fraction.
      float ratio = ((float) imageSize.height) / (float) imageSize.width;
      int width = ScreenDimens.IMAGE_WIDTH;

      // The URI string is set on the hint before the load starts.
      hint.setImage(imageUri.toString());
      ImageLoaderHolder.INSTANCE.getImageLoader()
          .with(hint.getContext())
          .asBitmap()
          .load(imageUri)
          .override(width, (int) (width * ratio))
          .centerCrop()
          .into(hint.getTarget());
    }
    // Void continuation, so null is the only possible return value.
    return null;
  }
}
