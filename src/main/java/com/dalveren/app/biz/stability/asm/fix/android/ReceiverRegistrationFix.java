package com.dalveren.app.biz.stability.asm.fix.android;

import android.content.IntentFilter;

/**
 * Tells which receiver registrations need no RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED flag
 * from Android 14 on: those that listen for system broadcasts alone.
 */
public final class ReceiverRegistrationFix {

  private ReceiverRegistrationFix() {
  }

  /** Whether each action of the filter is a system broadcast (in the "android." namespace). */
  public static boolean isExempt(IntentFilter filter) {
    if (filter.countActions() == 0) {
      return false;
    }
    for (int i = 0; i < filter.countActions(); i++) {
      if (!filter.getAction(i).startsWith("android.")) {
        return false;
      }
    }
    return true;
  }
}
