package com.dalveren.app.react.lifecycle;

import com.dalveren.rncompat.compat.ReactCompatRootContext;
import com.facebook.shopee.react.modules.core.DeviceEventManagerModule;

/**
 * Tells the page's JavaScript that its screen came back to the top of the screen stack
 * (viewDidAppearInStack) or was covered (viewDidDisappearInStack), unless disposed first.
 */
public final class ReactAppearListener implements Runnable {

  public final ICompatReactLifecycleManager activity;
  public final boolean appear;
  public boolean disposed;

  public ReactAppearListener(ICompatReactLifecycleManager activity, boolean appear) {
    this.activity = activity;
    this.appear = appear;
  }

  @Override
  public void run() {
    if (disposed) {
      return;
    }
    ReactCompatRootContext context = activity.getReactContext();
    if (context != null) {
      context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(appear ? "viewDidAppearInStack" : "viewDidDisappearInStack", activity.getReactTag());
    }
  }
}
