package com.dalveren.app.ui.common;

import android.app.Activity;

/** Shows a screen's alert dialogs. */
public class AlertDialogHelper {

  public final Activity activity;

  public AlertDialogHelper(Activity activity) {
    this.activity = activity;
  }
}
