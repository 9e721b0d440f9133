package com.dalveren.rncompat.compat;

import android.app.Activity;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.ReactContext;

/** A module that runs in either React runtime and keeps the compat context it was created with. */
public abstract class CompatReactContextBaseJavaModule extends BaseJavaModule {

  private final CompatReactContext compatContext;

  public CompatReactContextBaseJavaModule(CompatReactContext compatContext) {
    this.compatContext = compatContext;
  }

  protected final ReactContext getCompatReactApplicationContext() {
    return compatContext.reactContext;
  }

  protected final Activity getCurrentActivity() {
    return compatContext.getCurrentActivity();
  }
}
