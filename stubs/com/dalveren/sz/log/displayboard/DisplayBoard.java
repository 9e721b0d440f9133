// Stand-in for the maker's log SDK (no registry serves it): the called members only.
package com.dalveren.sz.log.displayboard;

import android.content.Context;
import android.util.Log;

/**
 * The log SDK's on-screen board of debug lines, which its remote switch turns on for testers. The
 * switch can't be had, so the board stands off; lines appended go to Android's log.
 */
public final class DisplayBoard {

  private static final DisplayBoard INSTANCE = new DisplayBoard();

  private DisplayBoard() {
  }

  public static DisplayBoard getInstance() {
    return INSTANCE;
  }

  public boolean isEnabled(Context context) {
    return false;
  }

  public void show(Context context) {
  }

  public void append(String line) {
    Log.d("DisplayBoard", line);
  }
}
