package com.dalveren.app.stability;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;

/**
 * The remote switches of the app's stability and performance fixes, by namespace and key (or by
 * toggle key), as the config sync stored them; a switch not stored reads as its default.
 */
public final class StabilityConfig {

  public static final StabilityConfig INSTANCE = new StabilityConfig();

  private static SharedPreferences preferences() {
    return ShopeeApplication.get().getSharedPreferences("stability_config", Context.MODE_PRIVATE);
  }

  private static String name(String key, String namespace, String toggleKey) {
    if (toggleKey != null) {
      return toggleKey;
    }
    return namespace == null ? key : namespace + "." + key;
  }

  public static Boolean getBoolean(String key, String namespace, String toggleKey, boolean defaultValue) {
    return preferences().getBoolean(name(key, namespace, toggleKey), defaultValue);
  }

  public static int getInt(int defaultValue, String key, String namespace) {
    return preferences().getInt(name(key, namespace, null), defaultValue);
  }

  /** The value stored under the key, or null. */
  public static String get(String key) {
    return preferences().getString(key, null);
  }

  public static String getString(String key, String defaultValue) {
    return preferences().getString(key, defaultValue);
  }
}
