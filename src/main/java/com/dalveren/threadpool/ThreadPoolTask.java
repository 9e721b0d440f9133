package com.dalveren.threadpool;

/** Work for one of the app's thread pools, by type: set the type and runnable, then execute. */
public class ThreadPoolTask<T> {

  public ThreadPoolType type = ThreadPoolType.IO;
  public Runnable runnable;

  public void execute() {
    ThreadTask task = new ThreadTask(type);
    task.runnable = runnable;
    task.execute();
  }
}
