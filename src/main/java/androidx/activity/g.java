package androidx.activity;

import com.dalveren.app.asm.anr.launch.LaunchActivity;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): LaunchActivity's start of the next activity when no start delay is set.
 */
public final class g implements Runnable {

  private final Object target;
  private final int body;

  public g(Object target, int body) {
    this.target = target;
    this.body = body;
  }

  @Override
  public void run() {
    switch (body) {
      case 9:
        LaunchActivity.startNextActivityDirect((LaunchActivity) target);
        break;
      default:
        throw new IllegalArgumentException("no outlined body " + body);
    }
  }
}
