/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.module.model;

import java.util.Map;

/** Describes the modules of a package by name. */
public interface ReactModuleInfoProvider {

  Map getReactModuleInfos();
}
