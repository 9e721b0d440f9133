/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

import java.util.HashMap;

/** A map that JavaScript hands to native code (a JSON object argument). */
public interface ReadableMap {

  boolean hasKey(String name);

  double getDouble(String name);

  HashMap<String, Object> toHashMap();
}
