package com.bumptech.glide;

/** The app's Glide configuration switch, which the start sets. */
public final class m {

  public static boolean a;

  private m() {
  }

  /** Lets go of the cover kept for a short video page's cover URL, when its page goes. */
  public static void a(String url) {
    if (url != null) {
      com.dalveren.sz.luckyvideo.util.CaptureFrameHelper.bitmapCache.remove(url);
    }
  }
}
