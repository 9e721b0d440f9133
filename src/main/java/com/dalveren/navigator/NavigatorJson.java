package com.dalveren.navigator;

import com.google.gson.JsonElement;

/** Reads a navigation's JSON data as a model, with Gson's field names. */
public final class NavigatorJson {

    private NavigatorJson() {
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return com.dalveren.sdk.util.GsonHolder.gson.fromJson(json, type);
    }
}
