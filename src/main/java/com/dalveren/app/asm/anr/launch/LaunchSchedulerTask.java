package com.dalveren.app.asm.anr.launch;

/*
 * Own code of the app that the build outlined into com.appsflyer.internal (the library holds no such
 * class): the launch task that LaunchActivity hands to LaunchTaskScheduler's thread.
 */
public final class LaunchSchedulerTask implements Runnable {

  public static final LaunchSchedulerTask INSTANCE = new LaunchSchedulerTask();

  private LaunchSchedulerTask() {}

  @Override
  public void run() {
    LaunchTaskScheduler.runTask();
  }
}
