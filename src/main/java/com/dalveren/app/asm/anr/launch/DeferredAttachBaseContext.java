package com.dalveren.app.asm.anr.launch;

/*
 * Own code of the app that the build outlined into androidx.room (the library holds no such
 * class): LaunchActivity's deferred attachBaseContext step of the application.
 */
public final class DeferredAttachBaseContext implements Runnable {

  private final Object target;
  private final int body;

  public DeferredAttachBaseContext(Object target, int body) {
    this.target = target;
    this.body = body;
  }

  @Override
  public void run() {
    switch (body) {
      case 6:
        LaunchActivity.attachShopeeBaseContext((LaunchActivity) target);
        break;
      default:
        throw new IllegalArgumentException("no outlined body " + body);
    }
  }
}
