/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls, run by the JVM host instead of a JavaScript
 * engine. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;

/** The context that a view manager of this runtime makes its views in; one with React Native's. */
public class ThemedReactContext extends com.facebook.react.uimanager.ThemedReactContext {

  public ThemedReactContext(ReactApplicationContext reactApplicationContext) {
    super(reactApplicationContext);
  }
}
