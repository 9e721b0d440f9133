package com.dalveren.feeds.feedlibrary.util;

import android.util.Log;

/** The feeds library's log, on Android's log under the caller's tag. */
public final class FeedLogger {

  private static final String TAG = "FeedLogger";

  private FeedLogger() {
  }

  public static void i(String tag, String message) {
    Log.i(tag, message);
  }

  /** Logs the format filled with the arguments at info level. */
  public static void info(String format, Object... args) {
    Log.i(TAG, String.format(format, args));
  }

  public static void d(Throwable t, String message) {
    Log.d(TAG, message, t);
  }

  public static void e(Throwable t, String message) {
    Log.e(TAG, message, t);
  }

  public static void e(String message) {
    Log.e(TAG, message);
  }

  public static void error(Throwable t, String message) {
    Log.e(TAG, message, t);
  }

  public static void logException(Throwable t, String message) {
    Log.e(TAG, message, t);
  }

  public static void logDebug(String tag, String message) {
    Log.d(tag, message);
  }
}
