/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had). See README.md, "Stand-ins".
 */
package com.facebook.shopee.react;

/** Holds the instance manager of a React runtime that the app hands over. */
public abstract class ReactNativeHost {

  public abstract ReactInstanceManager getReactInstanceManager();
}
