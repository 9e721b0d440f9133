/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

/** The answer to a JavaScript call that returns a promise. */
public interface Promise {

  void resolve(Object value);

  void reject(String code, String message);
}
