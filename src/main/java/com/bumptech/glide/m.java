package com.bumptech.glide;

/** The app's Glide configuration switch, which the start sets. */
public final class m {

  public static boolean a;

  private m() {
  }
}
