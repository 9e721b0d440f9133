/* One boolean preference of a store (its preferences and key). */
package com.dalveren.app.infra.storage.util.datastore;

import android.content.SharedPreferences;

public class DataStoreValue {

    public final SharedPreferences preferences;
    public final String key;

    public DataStoreValue(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public Boolean get() {
        return preferences.getBoolean(key, false);
    }

    public void set(Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
