/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls, run by the JVM host instead of a JavaScript
 * engine. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.bridge;

import android.content.Context;

/**
 * The context that modules and views of the React instance run in; here it is one with the React
 * Native context, so that either runtime's code can hold it.
 */
public class ReactContext extends com.facebook.react.bridge.ReactContext {

  public ReactContext(Context base) {
    super(base);
  }

  /** The instance of this runtime that the context runs in (its catalyst instance is one of them). */
  @Override
  public CatalystInstance getCatalystInstance() {
    return (CatalystInstance) super.getCatalystInstance();
  }
}
