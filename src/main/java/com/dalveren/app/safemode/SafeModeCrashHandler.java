package com.dalveren.app.safemode;

import android.util.Log;

/** What follows a critical error that a page caught: it is logged, and the page goes on. */
public final class SafeModeCrashHandler {

  public final Throwable error;

  public SafeModeCrashHandler(Throwable error) {
    this.error = error;
  }

  public void handle() {
    Log.e("SafeMode", "critical error", error);
  }
}
