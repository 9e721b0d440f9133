/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.uimanager;

import android.view.View;

/** Creates and updates one kind of native view that holds no React children, for JavaScript. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
