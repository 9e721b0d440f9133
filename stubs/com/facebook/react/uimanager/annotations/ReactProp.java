/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a view manager's setter of a property that JavaScript sets on its views, by name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
  String name();

  /** What a boolean property takes when JavaScript leaves it out or resets it. */
  boolean defaultBoolean() default false;

  /** What a number property takes when JavaScript leaves it out or resets it. */
  int defaultInt() default 0;

  float defaultFloat() default 0f;
}
