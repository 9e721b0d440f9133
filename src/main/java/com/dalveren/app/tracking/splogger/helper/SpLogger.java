package com.dalveren.app.tracking.splogger.helper;

import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * The app's support log, where errors are kept for a support request.
 */
public final class SpLogger {

  public static final SpLogger instance = new SpLogger();
  public static final SpLogger INSTANCE = instance;

  public void logError(Throwable error) {
    AppLogger.logException(error);
  }

  public static void log(String message) {
    log(message, null);
  }

  /** Writes a line to the support log, and the error with it when there is one. */
  public static void log(String message, Throwable error) {
    AppLogger.i(message);
    if (error != null) {
      AppLogger.logException(error);
    }
  }
}
