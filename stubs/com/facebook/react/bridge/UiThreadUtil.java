/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the UI (main) thread. */
public final class UiThreadUtil {

  private UiThreadUtil() {}

  /** Runs the work now when on the main thread, else posts it there. */
  public static void runOnUiThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }
}
