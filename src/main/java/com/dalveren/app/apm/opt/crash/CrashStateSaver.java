package com.dalveren.app.apm.opt.crash;

import android.os.Bundle;
import android.os.Process;

/** Keeps in a screen's saved state which process saved it, so a restore after a crash is told apart. */
public final class CrashStateSaver {

  public static final String KEY_PID = "crash_state_pid";

  public static void save(Bundle outState) {
    outState.putInt(KEY_PID, Process.myPid());
  }

  private CrashStateSaver() {
  }
}
