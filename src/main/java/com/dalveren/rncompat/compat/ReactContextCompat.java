package com.dalveren.rncompat.compat;

import com.facebook.react.bridge.ReactContext;

/**
 * Wraps a React context for the modules that run in either React runtime.
 */
public final class ReactContextCompat {

  public static CompatReactContext wrap(ReactContext reactContext) {
    return new CompatReactContext(reactContext);
  }
}
