package com.facebook.react.devsupport;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's outlined helper: a JSON object that holds the one entry given. */
public final class b {

    private b() {
    }

    public static JSONObject a(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
