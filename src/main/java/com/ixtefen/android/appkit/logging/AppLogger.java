package com.ixtefen.android.appkit.logging;

import android.util.Log;

/**
 * The app's log.
 */
public final class AppLogger {

  private static final String TAG = "App";

  public static void i(String message) {
    Log.i(TAG, message);
  }

  public static void d(Throwable throwable) {
    Log.d(TAG, String.valueOf(throwable.getMessage()), throwable);
  }
}
