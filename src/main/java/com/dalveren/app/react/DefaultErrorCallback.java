package com.dalveren.app.react;

import com.dalveren.app.react.dynamic.DynamicErrorView;

/** The retry of a React page's load error: loads the page's bundles again, then clears the error. */
public final class DefaultErrorCallback implements DynamicErrorView.RnBundleCallback {

  public final ReactActivity2.ReactPageActivityHolder owner;

  public DefaultErrorCallback(ReactActivity2.ReactPageActivityHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onAction() {
    ReactActivity2 activity = owner.activity;
    activity.reactPushManager.get().loadBundle(owner, false, activity.reactV2Enabled ? 2 : 3, activity.moduleName);
    activity.reactView.clearError();
  }
}
