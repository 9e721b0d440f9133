package com.dalveren.addon.common;

import com.google.gson.Gson;

/** The data of an add-on's request or answer, as the JSON that JavaScript passes. */
public class AddonResponseData {

    private static final Gson GSON = new Gson();

    /** Reads the JSON as the given type; malformed JSON throws. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
