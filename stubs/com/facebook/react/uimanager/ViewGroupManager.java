/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.uimanager;

import android.view.ViewGroup;

/** Creates and updates one kind of native view that holds other views, for JavaScript. */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, Object> {

  /** Whether the view lays out its children itself rather than React's layout. */
  public boolean needsCustomLayoutForChildren() {
    return false;
  }
}
