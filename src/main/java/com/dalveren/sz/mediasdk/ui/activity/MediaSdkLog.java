package com.dalveren.sz.mediasdk.ui.activity;

import android.util.Log;

/*
 * Own code of the app that the build outlined into androidx.appcompat
 * (the library holds no such class): the media SDK's log lines at info, error and warning level.
 */
public final class MediaSdkLog {

  public static void info(String tag, String message) {
    Log.i(tag, message);
  }

  public static void error(String tag, String message) {
    Log.e(tag, message);
  }

  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }
}
