/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

import android.app.Activity;

/** A module that keeps the React context it was created with. */
public abstract class ReactContextBaseJavaModule extends BaseJavaModule {

  private final ReactApplicationContext reactContext;

  /** A module made without a context, as React Native allows. */
  public ReactContextBaseJavaModule() {
    this(null);
  }

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  protected final ReactApplicationContext getReactApplicationContext() {
    return reactContext;
  }

  protected final Activity getCurrentActivity() {
    return reactContext.getCurrentActivity();
  }
}
