package com.dalveren.app.infra.utils;

import com.dalveren.app.infra.BuildConfig2;

/** The build's environment: a debug build, or one made for testing rather than the public. */
public final class EnvUtils {

  private EnvUtils() {
  }

  public static boolean isDebugEnv() {
    return BuildConfig2.DEBUG;
  }

  public static boolean isTestEnv() {
    return !BuildConfig2.FOR_PUBLIC;
  }
}
