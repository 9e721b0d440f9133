package com.dalveren.app.react.modules.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.app.react.ReactActivityHost;

/**
 * A module whose work is done by a helper made for the React screen in front (null when that is no
 * React host).
 */
public abstract class ReactBaseLifecycleModule<T extends ReactModuleBase> extends ReactContextBaseJavaModule {

  public ReactBaseLifecycleModule(ReactApplicationContext context) {
    super(context);
  }

  public abstract T initHelper(ReactActivityHost host);

  public T getHelper() {
    Activity activity = getCurrentActivity();
    return initHelper(activity instanceof ReactActivityHost ? (ReactActivityHost) activity : null);
  }
}
