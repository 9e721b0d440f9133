/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls, run by the JVM host instead of a JavaScript
 * engine. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react;

import android.content.Context;
import android.os.Bundle;

/**
 * The root view of a React application of this runtime; here it is one with React Native's root
 * view, started by this runtime's instance manager.
 */
public class ReactRootView extends com.facebook.react.ReactRootView {

  private boolean fabric;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(ReactInstanceManager instanceManager, String moduleName, Bundle initialProperties) {
    runApplication(moduleName, initialProperties);
  }

  /** Whether the root renders with the new renderer (Fabric); the stand-in renders one way. */
  public void setIsFabric(boolean fabric) {
    this.fabric = fabric;
  }
}
