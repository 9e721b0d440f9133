package com.bumptech.glide.load.engine.cache;

/** The share of the memory cache that the start sets for the image loader's Glide. */
public final class c {

  public static double b;

  private c() {
  }
}
