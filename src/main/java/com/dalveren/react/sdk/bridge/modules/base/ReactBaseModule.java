package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.react.sdk.activity.ReactSdkActivity;

/** A React module that keeps a helper of type T on each React SDK screen that hosts it. */
public abstract class ReactBaseModule<T> extends ReactContextBaseJavaModule {

  public ReactBaseModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  public abstract T initHelper(ReactSdkActivity activity);
}
