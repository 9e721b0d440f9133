package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.react.sdk.activity.ReactActivity;

/** A module whose work is done by a helper made for the React SDK screen in front (null when that is none). */
public abstract class ReactBaseLifecycleModule<T extends ReactBaseHelper> extends ReactContextBaseJavaModule {

  public ReactBaseLifecycleModule(ReactApplicationContext context) {
    super(context);
  }

  public abstract T initHelper(ReactActivity activity);

  public T getHelper() {
    Activity activity = getCurrentActivity();
    return initHelper(activity instanceof ReactActivity ? (ReactActivity) activity : null);
  }
}
