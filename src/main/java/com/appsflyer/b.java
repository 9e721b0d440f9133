package com.appsflyer;

import com.dalveren.app.asm.anr.launch.LaunchActivity;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): LaunchActivity's early start of the next activity when a touch cuts the delay short.
 */
public final class b implements Runnable {

  private final Object target;
  private final int body;

  public b(Object target, int body) {
    this.target = target;
    this.body = body;
  }

  @Override
  public void run() {
    switch (body) {
      case 7:
        LaunchActivity.startNextActivityDirect((LaunchActivity) target);
        break;
      default:
        throw new IllegalArgumentException("no outlined body " + body);
    }
  }
}
