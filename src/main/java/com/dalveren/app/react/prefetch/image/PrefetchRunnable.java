package com.dalveren.app.react.prefetch.image;

/**
 * Runs an image prefetch off the calling thread.
 */
public final class PrefetchRunnable implements Runnable {

  public final Runnable task;

  public PrefetchRunnable(Runnable task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.run();
  }
}
