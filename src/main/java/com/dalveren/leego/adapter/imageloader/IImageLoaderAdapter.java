package com.dalveren.leego.adapter.imageloader;

import android.widget.ImageView;

/** The app's image loader as the DRE modules reach it: loads an image's drawable for a view. */
public interface IImageLoaderAdapter {

  void loadDrawable(String url, ImageView view, DrawableCallback callback);
}
