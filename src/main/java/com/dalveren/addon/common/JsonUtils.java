package com.dalveren.addon.common;

import com.google.gson.Gson;

/** Reads the JSON that JavaScript passes an add-on; the base of the responses that it answers with. */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    protected JsonUtils() {
    }

    /** The JSON read as the type; null for null or empty JSON; malformed JSON throws. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
