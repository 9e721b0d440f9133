/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.views.text;

/** How eagerly React's text views are reused. */
public enum ReusedLevel {
  Priority_Low,
  Priority_Medium,
  Priority_High
}
