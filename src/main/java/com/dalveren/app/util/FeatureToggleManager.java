package com.dalveren.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's feature toggles by key, as the config service stored them on the device. */
public class FeatureToggleManager {

    private final SharedPreferences preferences;

    public FeatureToggleManager(Context context) {
        preferences = context.getSharedPreferences("feature_toggles", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
