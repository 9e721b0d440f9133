/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.uimanager;

/** The layout node of a native view; the host lays out none. */
public interface ReactShadowNode<T extends ReactShadowNode> {
}
