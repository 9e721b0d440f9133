package androidx.profileinstaller;

import com.dalveren.app.asm.anr.launch.LaunchActivity;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): LaunchActivity's deferred onCreate step of the application.
 */
public final class j implements Runnable {

  private final Object target;
  private final int body;

  public j(Object target, int body) {
    this.target = target;
    this.body = body;
  }

  @Override
  public void run() {
    switch (body) {
      case 15:
        LaunchActivity.runShopeeOnCreate((LaunchActivity) target);
        break;
      default:
        throw new IllegalArgumentException("no outlined body " + body);
    }
  }
}
