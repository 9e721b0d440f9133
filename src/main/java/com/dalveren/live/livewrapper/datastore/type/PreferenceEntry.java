package com.dalveren.live.livewrapper.datastore.type;

import android.content.SharedPreferences;

/** One value that the live pages keep in the app's preferences: the preferences and its key there. */
public class PreferenceEntry {

    public final SharedPreferences preferences;
    public final String key;

    public PreferenceEntry(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }
}
