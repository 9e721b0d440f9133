package com.appsflyer.internal;

import com.dalveren.app.asm.anr.launch.LaunchTaskScheduler;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): the launch task that LaunchActivity hands to LaunchTaskScheduler's thread.
 */
public final class y implements Runnable {

  public static final y g_3 = new y();

  private y() {}

  @Override
  public void run() {
    LaunchTaskScheduler.runTask();
  }
}
