/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

/** An array that native code fills for JavaScript. */
public interface WritableArray extends ReadableArray {

  void pushString(String value);
}
