package com.dalveren.sz.rnmodule.feature;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.sz.rnmodule.model.ToggleModel;

/** Keeps the features that the React Native side says it supports, in the app's preferences. */
public final class FeatureToggleManager {

    static final String PREFERENCES = "ssz_rn_supported_features";
    static final String KEY_MODEL = "toggle_model";
    static final String KEY_RAW_JSON = "raw_json";

    private static final FeatureToggleManager INSTANCE = new FeatureToggleManager();

    public static FeatureToggleManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return ShopeeApplication.get().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void saveToggleModel(ToggleModel model) {
        preferences().edit().putString(KEY_MODEL, new Gson().toJson(model)).apply();
    }

    public void saveRawJson(String json) {
        preferences().edit().putString(KEY_RAW_JSON, json).apply();
    }
}
