package com.dalveren.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's feature toggles, by their hashed keys, as the toggle sync stored them; a toggle not
 * stored reads as its default.
 */
public class FeatureToggleManager {

  public final SharedPreferences preferences;

  public FeatureToggleManager(Context context) {
    this.preferences = context.getSharedPreferences("feature_toggles", Context.MODE_PRIVATE);
  }

  public static FeatureToggleManager getInstance(Context context) {
    return new FeatureToggleManager(context);
  }

  public boolean isEnabled(String key) {
    return preferences.getBoolean(key, false);
  }

  public boolean isEnabled(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  public boolean isEnabledOrDefault(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }
}
