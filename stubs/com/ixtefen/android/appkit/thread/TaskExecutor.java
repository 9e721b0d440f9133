// Stand-in for the maker's app kit, which no registry serves: the called members only. Runs the
// tasks on a pool of background threads.
package com.ixtefen.android.appkit.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {

  public static final TaskExecutor instance = new TaskExecutor();

  private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
    Thread thread = new Thread(task, "appkit-task");
    thread.setDaemon(true);
    return thread;
  });

  private TaskExecutor() {}

  public void execute(Runnable task) {
    executor.execute(task);
  }
}
