/* One boolean preference of a store. */
package com.dalveren.app.biz.chat.impl.data.store.chat;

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
