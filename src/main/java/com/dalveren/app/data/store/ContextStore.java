package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/** What the app keeps of the user's context between runs: redirects that wait, by key. */
public class ContextStore {

    private final SharedPreferences preferences;

    public ContextStore(Context context) {
        preferences = context.getSharedPreferences("context_store", Context.MODE_PRIVATE);
    }

    public void clearRedirect(String key) {
        preferences.edit().remove(key).apply();
    }
}
