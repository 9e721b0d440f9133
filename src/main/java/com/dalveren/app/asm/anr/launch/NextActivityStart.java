package com.dalveren.app.asm.anr.launch;

/*
 * Own code of the app that the build outlined into com.appsflyer (the library holds no such
 * class; it outlined the same body twice, into com.appsflyer.a and com.appsflyer.b): LaunchActivity's
 * post of its next-activity start when the looper is listening to its fd (body 5), and its early start
 * of the next activity when a touch cuts the delay short (body 7).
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
      case 7:
        LaunchActivity.startNextActivityDirect((LaunchActivity) target);
        break;
      default:
        throw new IllegalArgumentException("no outlined body " + body);
    }
  }
}
