package com.dalveren.rncompat.compat;

import android.app.Activity;
import android.content.ContextWrapper;

import com.facebook.react.bridge.ReactContext;

/**
 * The React context of a module that runs in either React runtime.
 */
public class CompatReactContext extends ContextWrapper {

  public final ReactContext reactContext;

  public CompatReactContext(ReactContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  public Activity getCurrentActivity() {
    return reactContext.getCurrentActivity();
  }
}
