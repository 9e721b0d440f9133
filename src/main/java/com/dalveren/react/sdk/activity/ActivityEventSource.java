package com.dalveren.react.sdk.activity;

import android.app.Activity;

/** The screen whose activity events (results, new intents) a React module's helper takes. */
public final class ActivityEventSource {

  public final Activity activity;

  public ActivityEventSource(Activity activity) {
    this.activity = activity;
  }
}
