package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the application's start-up tasks, each batch once per process: the on-create tasks, which
 * the entry screen waits for, then the delayed tasks, once the entry screen hands over. The
 * application is ready when its on-create tasks have run.
 */
public final class ShopeeTaskManager {

  public static final ShopeeTaskManager instance = new ShopeeTaskManager();

  private final AtomicBoolean onCreateStarted = new AtomicBoolean();
  private final AtomicBoolean delayedStarted = new AtomicBoolean();
  private volatile boolean onCreateDone;

  private ShopeeTaskManager() {}

  public boolean isOnCreateDone() {
    return onCreateDone;
  }

  public void runOnCreateTasks() {
    if (!onCreateStarted.compareAndSet(false, true)) {
      return;
    }
    ShopeeApplication application = ShopeeApplication.getInstance();
    for (ShopeeTask task : onCreateTasks()) {
      task.run(application);
    }
    onCreateDone = true;
  }

  public void runDelayedTasks() {
    runOnCreateTasks();
    if (!delayedStarted.compareAndSet(false, true)) {
      return;
    }
    ShopeeApplication application = ShopeeApplication.getInstance();
    for (ShopeeTask task : delayedTasks()) {
      task.run(application);
    }
  }

  private static List<ShopeeTask> onCreateTasks() {
    return Arrays.asList(new TrackerInitTask());
  }

  private static List<ShopeeTask> delayedTasks() {
    return Arrays.asList();
  }
}
