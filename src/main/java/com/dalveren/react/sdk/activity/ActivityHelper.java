package com.dalveren.react.sdk.activity;

import android.app.Activity;

/** A React screen, or a part of one, that a module's helper is made for. */
public interface ActivityHelper {
  Activity getContext();
}
