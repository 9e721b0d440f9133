package com.dalveren.app.ui.common;

import android.app.Activity;

/** Shows a screen's loading progress. */
public class LoadingHelper {

  public final Activity activity;

  public LoadingHelper(Activity activity) {
    this.activity = activity;
  }
}
