package com.dalveren.app.apm;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;

/** The settings of APM reporting, in the app's "apm_config" preferences; a missing one reads as its default. */
public final class ApmConfig {

  private static final ApmConfig INSTANCE = new ApmConfig();

  private ApmConfig() {}

  public static ApmConfig getInstance() {
    return INSTANCE;
  }

  public long getLong(long defaultValue, String key) {
    return preferences().getLong(key, defaultValue);
  }

  public Boolean getBoolean(Boolean defaultValue, String key) {
    SharedPreferences preferences = preferences();
    return preferences.contains(key) ? preferences.getBoolean(key, false) : defaultValue;
  }

  private static SharedPreferences preferences() {
    return ShopeeApplication.getInstance().getSharedPreferences("apm_config", Context.MODE_PRIVATE);
  }
}
