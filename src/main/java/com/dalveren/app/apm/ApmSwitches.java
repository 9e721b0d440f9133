package com.dalveren.app.apm;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.AppConfigStore;

/** The switches of APM reporting, kept with the app's start-up configuration. */
public final class ApmSwitches {

  private ApmSwitches() {}

  public static boolean isOn(String key, Boolean defaultValue) {
    return AppConfigStore.of(ShopeeApplication.getInstance()).getBoolean(key, defaultValue);
  }
}
