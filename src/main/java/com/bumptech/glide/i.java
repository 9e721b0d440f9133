package com.bumptech.glide;

import android.util.Log;

import com.bumptech.glide.load.model.GlideUrl;

/** The image loader's Glide switches, which the app's start sets, and its log. */
public final class i {

  /** Whether the image loader's log is written. */
  public static boolean a;
  /** Whether image links are taken in their cache key form. */
  public static boolean f;

  private i() {
  }

  public static void a(String message) {
    if (a) {
      Log.d("ImageLoader", message);
    }
  }

  /** The link as Glide keys its cached data. */
  public static String b(String link) {
    return new GlideUrl(link).getCacheKey();
  }
}
