package com.dalveren.app.ui.common;

import android.app.Activity;

import com.dalveren.app.util.EventBus;

/** Handles the network bus's events for a screen: one a screen, made by its component. */
public class ActivityEventHandler {
  public final Activity activity;
  public final EventBus eventBus;

  public ActivityEventHandler(Activity activity, EventBus eventBus) {
    this.activity = activity;
    this.eventBus = eventBus;
  }
}
