package com.bumptech.glide;

import android.util.Log;

import com.bumptech.glide.load.model.GlideUrl;

/** The image loader's Glide switches, which the app's start sets, and its log. */
public final class i {

  /** Whether the image loader's log is written. */
  public static boolean a;
  /** Whether image links are taken in their cache key form. */
  public static boolean f;
  /** The start's further switches of the image loader's Glide setup. */
  public static boolean b;
  public static boolean c;
  public static boolean g;
  public static boolean h;
  public static boolean i;
  public static boolean j;
  public static boolean m;
  /** The avif threshold of the home page's images, from 0 to 10. */
  public static int l;
  /** The size that images are sampled down to: the screen's size times the factor. */
  public static int p;
  public static int q;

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
