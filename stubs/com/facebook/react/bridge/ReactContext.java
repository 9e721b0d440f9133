/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

/** The context that modules and views of the React instance run in. */
public class ReactContext extends ContextWrapper {

  private WeakReference<Activity> currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  /** The activity in front that hosts React, or null when none is resumed. */
  public Activity getCurrentActivity() {
    return currentActivity == null ? null : currentActivity.get();
  }

  public void onHostResume(Activity activity) {
    currentActivity = new WeakReference<>(activity);
  }
}
