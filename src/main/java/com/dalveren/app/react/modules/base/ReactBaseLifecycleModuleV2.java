package com.dalveren.app.react.modules.base;

import android.app.Activity;

import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.app.react.ReactActivityHost;

/**
 * ReactBaseLifecycleModule for the app's own React runtime: the helper is made for the React screen
 * in front (null when that is no React host).
 */
public abstract class ReactBaseLifecycleModuleV2<T extends ReactModuleBase> extends ReactContextBaseJavaModule {

  public ReactBaseLifecycleModuleV2(ReactApplicationContext context) {
    super(context);
  }

  public abstract T initHelper(ReactActivityHost host);

  public T getHelper() {
    Activity activity = getCurrentActivity();
    return initHelper(activity instanceof ReactActivityHost ? (ReactActivityHost) activity : null);
  }
}
