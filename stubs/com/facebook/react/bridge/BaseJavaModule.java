/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

import java.util.Map;

/** The base of the modules whose methods JavaScript calls. */
public abstract class BaseJavaModule implements NativeModule {

  /** The values that JavaScript reads as the module's properties; none unless a module has some. */
  public Map<String, Object> getConstants() {
    return null;
  }
}
