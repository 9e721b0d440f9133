// Stand-in for the maker's app kit, which no registry serves: the called members only. Runs the
// posted tasks one after another on one background thread.
package com.ixtefen.android.appkit.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadExecutor {

  public static final ThreadExecutor instance = new ThreadExecutor();

  private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
    Thread thread = new Thread(task, "appkit-thread");
    thread.setDaemon(true);
    return thread;
  });

  private ThreadExecutor() {}

  public void post(Runnable task) {
    executor.execute(task);
  }
}
