package com.dalveren.leego.dre.base.exception;

import android.util.Log;

/** Reports the DRE modules' exceptions that they catch and go on from: to the log. */
public final class ExceptionReporter {

  public static final ExceptionReporter INSTANCE = new ExceptionReporter();

  private static final String TAG = "DREException";

  private ExceptionReporter() {
  }

  public static void report(Throwable error) {
    Log.e(TAG, String.valueOf(error.getMessage()), error);
  }
}
