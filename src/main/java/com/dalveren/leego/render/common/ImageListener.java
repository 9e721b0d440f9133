package com.dalveren.leego.render.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** What an image load ends with. */
public interface ImageListener {

  void onImageLoadSuccess(Bitmap bitmap);

  void onImageLoadSuccess(Drawable drawable);

  void onImageLoadFailed();

  void onImageLoadCleared(Drawable placeholder);
}
