package com.dalveren.app.react.lifecycle;

import com.dalveren.rncompat.compat.ReactCompatRootContext;
import com.facebook.shopee.react.modules.core.DeviceEventManagerModule;

/**
 * Tells the page's JavaScript a change of its view's visibility (viewWillAppear,
 * viewWillReappear, viewDidDisappear), with the page's React tag, unless cancelled first.
 */
public final class ReactViewListener implements Runnable {

  public final ICompatReactLifecycleManager activity;
  public final String eventName;
  public boolean cancelled;

  public ReactViewListener(ICompatReactLifecycleManager activity, String eventName) {
    this.activity = activity;
    this.eventName = eventName;
  }

  @Override
  public void run() {
    if (cancelled) {
      return;
    }
    ReactCompatRootContext context = activity.getReactContext();
    if (context != null) {
      context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, activity.getReactTag());
    }
  }
}
