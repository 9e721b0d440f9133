package com.dalveren.app.application.shopeetask;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's configuration as the start-up tasks stored it, by key; a key not stored reads as its
 * default.
 */
public final class AppConfigStore {

  public final SharedPreferences preferences;

  private AppConfigStore(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public static AppConfigStore of(Context context) {
    return new AppConfigStore(context.getSharedPreferences("app_config", Context.MODE_PRIVATE));
  }

  public boolean isEnabled(String key) {
    return preferences.getBoolean(key, false);
  }

  public Boolean getBoolean(String key, Boolean defaultValue) {
    return preferences.contains(key) ? preferences.getBoolean(key, false) : defaultValue;
  }

  public int getInt(int defaultValue, String key) {
    return preferences.getInt(key, defaultValue);
  }

  public String getString(String key, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

  public void putString(String key, String value) {
    preferences.edit().putString(key, value).apply();
  }
}
