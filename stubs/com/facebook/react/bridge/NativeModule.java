/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

/** A native module that JavaScript calls by its name. */
public interface NativeModule {

  String getName();

  /** Called once the instance has created all its modules, before JavaScript calls them. */
  default void initialize() {
  }

  /** Whether the module may take the place of another module registered under its name. */
  default boolean canOverrideExistingModule() {
    return false;
  }
}
