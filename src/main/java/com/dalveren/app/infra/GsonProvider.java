/*
 * The app's shared Gson. It reads and writes org.json objects and arrays through
 * JSONObjectAdapter and JSONArrayAdapter, and reads a Map<String, Object> through ObjectTypeAdapter, so that
 * whole numbers stay longs. The accessors all return the same instance.
 */
package com.dalveren.app.infra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GsonProvider {
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, JSONObjectAdapter.INSTANCE)
            .registerTypeAdapter(JSONArray.class, JSONArrayAdapter.INSTANCE)
            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
            }.getType(), ObjectTypeAdapter.INSTANCE)
            .create();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson get() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }

    public static Gson gson() {
        return gson;
    }
}
