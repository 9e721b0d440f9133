package com.dalveren.app.asm.anr.launch;

/*
 * Own code of the app that the build outlined into com.appsflyer (the library holds no such
 * class): LaunchActivity's post of its next-activity start when the looper is listening to its fd.
 */
public final class NextActivityStart implements Runnable {

  private final Object target;
  private final int body;

  public NextActivityStart(Object target, int body) {
    this.target = target;
    this.body = body;
  }

  @Override
  public void run() {
    switch (body) {
      case 5:
        LaunchActivity.startNextActivityDirect((LaunchActivity) target);
        break;
      default:
        throw new IllegalArgumentException("no outlined body " + body);
    }
  }
}
