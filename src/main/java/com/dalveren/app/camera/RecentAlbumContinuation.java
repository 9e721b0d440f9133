/*
 * Bolts continuation for a URI task: when the task is non-null and l() returns true it passes i()
 * to the exception log; otherwise it loads j() as a square, center-cropped bitmap with a
 * placeholder into the album widget's image view and logs that value.
 */
package com.dalveren.app.camera;

import android.content.Context;
import android.net.Uri;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.helper.ScreenDimens;
import com.dalveren.app.util.ImageLoaderHolder;

public final class RecentAlbumContinuation implements Continuation<Uri, Void> {
  public final Context context;
  public final AlbumWidget albumWidget;

  public RecentAlbumContinuation(Context context, AlbumWidget albumWidget) {
    this.context = context;
    this.albumWidget = albumWidget;
  }

  @Override
  public final Void then(Task<Uri> task) {
    // A null task skips the log branch and reaches the load branch, where null is passed to load
    // and to the log message.
    if (task != null && task.l()) {
      AppLogger.logException(task.i());
    } else {
      ImageLoaderHolder.INSTANCE.getImageLoader()
          .with(context)
          .asBitmap()
          .load(task != null ? task.j() : null)
          .placeholder(2131232392)
          .override(ScreenDimens.SQUARE_SIZE, ScreenDimens.SQUARE_SIZE)
          .centerCrop()
          .into(albumWidget.imageView);

      AppLogger.logMessage("image_search recent album " + (task != null ? task.j() : null));
    }
    return null;
  }
}
