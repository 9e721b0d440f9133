/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

/** A map that native code hands to JavaScript. */
public interface WritableMap {

  void putString(String key, String value);

  void putDouble(String key, double value);

  void putBoolean(String key, boolean value);

  void putNull(String key);

  void putInt(String key, int value);

  void putArray(String key, ReadableArray value);
}
