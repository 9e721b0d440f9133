/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

/** Creates and updates one kind of native view that holds other views, for JavaScript. */
public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, Object> {

  /** Whether the view lays out its children itself rather than React's layout. */
  /** Puts a child view that JavaScript renders into its parent, at its index. */
  public void addView(T parent, View child, int index) {
    parent.addView(child, index);
  }

  public boolean needsCustomLayoutForChildren() {
    return false;
  }
}
