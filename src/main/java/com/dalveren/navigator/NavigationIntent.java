package com.dalveren.navigator;

import android.content.Intent;

import com.google.gson.JsonObject;

/**
 * Reads a navigation that another screen put into an intent: the target under
 * "NAVIGATION_PATH_INTENT_KEY" and its data as JSON text under "NAVIGATION_DATA_INTENT_KEY".
 */
public class NavigationIntent {

    private final Intent intent;

    public NavigationIntent(Intent intent) {
        this.intent = intent;
    }

    public NavigationPath getPath() {
        return intent.getParcelableExtra("NAVIGATION_PATH_INTENT_KEY");
    }

    public JsonObject getData() {
        String data = intent.getStringExtra("NAVIGATION_DATA_INTENT_KEY");
        return data == null ? null : Navigator.parser.parse(data).getAsJsonObject();
    }
}
