// Stand-in for React Native's layout engine Yoga (no registry serves a build that runs on the JVM).
package com.facebook.yoga;

public final class YogaConstants {

  private YogaConstants() {
  }

  public static boolean isUndefined(float value) {
    return Float.isNaN(value);
  }
}
