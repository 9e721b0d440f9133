package com.dalveren.app.react;

/**
 * Own code of the app that the build outlined into androidx.profileinstaller (the library holds no
 * such class): a * b + c + d, as version codes are summed.
 */
public final class VersionCodeSum {

  public static int of(int a, int b, int c, int d) {
    return a * b + c + d;
  }
}
