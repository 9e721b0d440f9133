package com.dalveren.app.asm.anr.launch;

/*
 * Own code of the app that the build outlined into androidx.activity (the library holds no such
 * class): LaunchActivity's start of the next activity when no start delay is set.
 */
public final class StartNextActivityTask implements Runnable {

  private final LaunchActivity activity;

  public StartNextActivityTask(LaunchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    LaunchActivity.startNextActivityDirect(activity);
  }
}
