package com.bumptech.glide.load.engine.cache;

/**
 * The resized form of an MMS image link: the image server scales an image to the size that the
 * link's "@resize_bs<width>x<height>" suffix names.
 */
public final class h {

  public static final h a = new h();

  private h() {
  }

  /** Whether the link can take a size: a positive one, and no thumbnail or size in it yet. */
  public static boolean e(int width, int height, String link) {
    return width > 0 && height > 0 && !link.isEmpty() && !link.contains("_tn") && !link.contains("@resize_bs");
  }

  public String d(int width, int height, String link) {
    return link + "@resize_bs" + width + "x" + height;
  }
}
