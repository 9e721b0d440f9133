package com.dalveren.leego.adapter.imageloader;

import android.graphics.drawable.Drawable;

/** Hears when the image loader has loaded an image's drawable, or cleared it. */
public interface DrawableCallback {

  void onDrawableLoaded(Drawable drawable);

  void onDrawableCleared(Drawable drawable);
}
