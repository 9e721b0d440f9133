// Stand-in for the maker's app kit, which no registry serves: the called members only. Runs the
// tasks that it is given on a pool of background threads.
package com.ixtefen.android.appkit.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadDispatcher {

  private static final ThreadDispatcher INSTANCE = new ThreadDispatcher();

  private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
    Thread thread = new Thread(task, "appkit-dispatcher");
    thread.setDaemon(true);
    return thread;
  });

  private ThreadDispatcher() {}

  public static ThreadDispatcher getInstance() {
    return INSTANCE;
  }

  public void execute(Runnable task) {
    executor.execute(task);
  }

  public void post(Runnable task) {
    executor.execute(task);
  }
}
