/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

/** The running React instance: its native modules by name. */
public interface CatalystInstance extends JSBundleLoaderDelegate {

  NativeModule getNativeModule(String moduleName);

  /** Whether the instance is torn down; the stand-in's never is. */
  boolean isDestroyed();
}
