package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

/**
 * A start-up task that ShopeeTaskManager runs for the application: it gets the application, then
 * execute under its key.
 */
public abstract class ShopeeTask {

  public final String key;
  public ShopeeApplication application;

  /** The key defaults to the task's class name. */
  protected ShopeeTask(String key, boolean isAsync, String[] dependencies) {
    this.key = key != null ? key : getClass().getSimpleName();
  }

  public abstract void execute(String taskKey);

  public final void run(ShopeeApplication application) {
    this.application = application;
    execute(key);
  }
}
