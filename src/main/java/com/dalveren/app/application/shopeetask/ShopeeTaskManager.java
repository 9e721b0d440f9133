package com.dalveren.app.application.shopeetask;

import com.dalveren.alpha.alphastart.task.AlphaTask;
import com.dalveren.app.application.ShopeeApplication;

import java.util.Arrays;
import java.util.List;

/**
 * Runs the application's start-up tasks, each batch once for the application: the on-create
 * tasks, which the entry screen waits for, then the delayed tasks, once the entry screen hands
 * over. The application is ready when its on-create tasks have run.
 */
public final class ShopeeTaskManager {

  public static final ShopeeTaskManager instance = new ShopeeTaskManager();

  private ShopeeApplication onCreateStartedFor;
  private ShopeeApplication delayedStartedFor;
  private volatile ShopeeApplication onCreateDoneFor;

  private ShopeeTaskManager() {}

  public boolean isOnCreateDone() {
    return onCreateDoneFor != null && onCreateDoneFor == ShopeeApplication.getInstance();
  }

  public void runOnCreateTasks() {
    ShopeeApplication application = ShopeeApplication.getInstance();
    synchronized (this) {
      if (onCreateStartedFor == application) {
        return;
      }
      onCreateStartedFor = application;
    }
    for (ShopeeTask task : onCreateTasks()) {
      task.run(application);
    }
    String processName = application.getApplicationInfo().processName;
    for (AlphaTask task : onCreateStartupTasks(application)) {
      if (!task.isForbidden) {
        task.run(processName);
      }
    }
    onCreateDoneFor = application;
  }

  public void runDelayedTasks() {
    runOnCreateTasks();
    ShopeeApplication application = ShopeeApplication.getInstance();
    synchronized (this) {
      if (delayedStartedFor == application) {
        return;
      }
      delayedStartedFor = application;
    }
    for (ShopeeTask task : delayedTasks()) {
      task.run(application);
    }
  }

  private static List<ShopeeTask> onCreateTasks() {
    return Arrays.asList(new DataStoreInitTask(), new ApmInitTask(), new ApmConfigTask(),
        new TrackerInitTask(), new ShopeeTask("ImageLoaderInitializer", false, null) {
          @Override
          public void execute(String taskKey) {
            ImageLoaderInitializer.initImageLoader(application);
          }
        });
  }

  private static List<AlphaTask> onCreateStartupTasks(ShopeeApplication application) {
    return Arrays.asList(new ShopeeSdkConfigTask(),
        new TranslationInitTask(application, "TranslationInitTask", true));
  }

  private static List<ShopeeTask> delayedTasks() {
    return Arrays.asList(new DiskUsageCheckTask());
  }
}
