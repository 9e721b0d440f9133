package com.dalveren.app.application.shopeetask;

import android.content.Context;
import android.content.SharedPreferences;

/** The remote settings that the start-up tasks fetched, kept in shared preferences by key. */
public final class ShopeeTaskConfigStore {
    private static ShopeeTaskConfigStore instance;

    private final SharedPreferences preferences;

    private ShopeeTaskConfigStore(Context context) {
        preferences = context.getSharedPreferences("shopee_task_config", Context.MODE_PRIVATE);
    }

    public static synchronized ShopeeTaskConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ShopeeTaskConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
