/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls, run by the JVM host instead of a JavaScript
 * engine. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.uimanager;

import android.view.View;

/** Creates and updates one kind of native view for JavaScript. */
public abstract class ViewManager<T extends View, C> {

  public abstract String getName();
}
