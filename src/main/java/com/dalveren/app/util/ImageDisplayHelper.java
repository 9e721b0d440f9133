package com.dalveren.app.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;

/** Shows an image (a file, content or web URL) in a touch image view of the image viewer. */
public final class ImageDisplayHelper {

  private ImageDisplayHelper() {
  }

  /** fitCenter shows the whole image; else it fills the view, cropped. */
  public static void displayImage(Context context, GTouchImageLoadingView view, String path, boolean fitCenter) {
    ImageView imageView = view.getActualImageView();
    imageView.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    ImageLoaderHolder.INSTANCE.getImageLoader().with(context).load(Uri.parse(path)).into(imageView);
  }
}
