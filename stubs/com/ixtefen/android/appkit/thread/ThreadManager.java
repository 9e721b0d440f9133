// Stand-in for the maker's app kit, which no registry serves: the called members only. Runs the
// tasks that it is given on the main thread.
package com.ixtefen.android.appkit.thread;

import android.os.Handler;
import android.os.Looper;

public final class ThreadManager {

  private static final ThreadManager INSTANCE = new ThreadManager();

  private ThreadManager() {}

  public static ThreadManager getInstance() {
    return INSTANCE;
  }

  /** Runs the task on the main thread. */
  public void post(Runnable task) {
    new Handler(Looper.getMainLooper()).post(task);
  }

  /** Runs the task on the main thread after the delay, in ms. */
  public void postDelayed(Runnable task, long delayMillis) {
    new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
  }

  /** The same, with the delay first. */
  public void postDelayed(long delayMillis, Runnable task) {
    postDelayed(task, delayMillis);
  }

  public void postDelayed(int delayMillis, Runnable task) {
    postDelayed(task, delayMillis);
  }
}
