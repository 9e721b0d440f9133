package com.dalveren.app.ui.common;

import android.app.Activity;

/** The action bar of a screen. */
public class ActionBarWrapper {

  public final Activity activity;

  public ActionBarWrapper(Activity activity) {
    this.activity = activity;
  }
}
