/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

/** The context that modules and views of the React instance run in. */
public class ReactContext extends ContextWrapper {

  public ReactContext(Context base) {
    super(base);
  }
}
