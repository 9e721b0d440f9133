package com.dalveren.leego.render.common.prefetch;

import android.util.Log;

/** The image prefetch's log. */
public final class PrefetchLog {

  public static final PrefetchLog INSTANCE = new PrefetchLog();

  private PrefetchLog() {
  }

  public void log(String tag, String message) {
    Log.d(tag, message);
  }
}
