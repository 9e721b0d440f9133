/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

/** Hears of the activity that hosts React: resumed, paused and destroyed. */
public interface LifecycleEventListener {

  void onHostResume();

  void onHostPause();

  void onHostDestroy();
}
