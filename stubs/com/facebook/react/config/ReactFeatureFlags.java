// Stand-in for React Native, which no registry serves: the called members only.
package com.facebook.react.config;

/** React Native's switches that the app turns; the stand-in lays nothing out, so they are kept only. */
public final class ReactFeatureFlags {

  public static boolean enableYogaLayoutArrayCache;

  private ReactFeatureFlags() {
  }
}
