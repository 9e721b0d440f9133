package androidx.room;

import com.dalveren.app.asm.anr.launch.LaunchActivity;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): LaunchActivity's deferred attachBaseContext step of the application.
 */
public final class n implements Runnable {

  private final Object target;
  private final int body;

  public n(Object target, int body) {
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
