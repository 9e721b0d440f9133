package com.dalveren.leego.render.common;

import android.widget.ImageView;

/** The app's image loader as the renderer uses it. */
public interface IImageLoaderAdapter {

  void getBitmap(String imageUrl, String width, String height, VVImageOptions options, ImageView view,
      ImageListener listener);
}
