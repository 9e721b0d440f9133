package com.ixtefen.devalert.library;

import android.util.Log;

/** Alerts the app's developers of a misuse found at run time, on Android's log. */
public final class DevAlert {

  private static final String TAG = "DevAlert";

  private DevAlert() {
  }

  public static void error(String title, String message, Throwable cause) {
    Log.e(TAG, title + ": " + message, cause);
  }
}
