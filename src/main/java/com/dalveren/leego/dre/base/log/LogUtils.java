package com.dalveren.leego.dre.base.log;

import android.util.Log;

/** The DRE modules' tagged log lines. */
public final class LogUtils {

  private LogUtils() {
  }

  public static void i(String tag, String message) {
    Log.i(tag, message);
  }

  public static void e(String tag, String message) {
    Log.e(tag, message);
  }
}
