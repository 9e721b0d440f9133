// Stand-in for React Native (no registry serves it): the called members only.
package com.facebook.react.uimanager;

/** Turns JavaScript's density-independent lengths into the screen's pixels. */
public final class PixelUtil {

  private PixelUtil() {
  }

  public static float toPixelFromDIP(float value) {
    return value * DisplayMetricsHolder.getScreenDisplayMetrics().density;
  }
}
