package com.dalveren.shpssdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences file. Without a context writes are dropped and reads give the default. */
public final class AppPrefs {
    private static final String FILE = "shpssdk";

    private AppPrefs() {
    }

    private static SharedPreferences prefs() {
        Context context = RiskTokenManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static String getStringOr(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public static long getLongOr(String key, long defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }
}
