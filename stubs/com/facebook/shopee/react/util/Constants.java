/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.util;

/** Switches of React that the app sets before React starts. */
public final class Constants {

  public static boolean ENABLE_RENDER_TRACKER;
  public static int RN_DO_FRAME_TRACKER_THRESHOLD;
}
