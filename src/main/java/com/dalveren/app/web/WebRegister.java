package com.dalveren.app.web;

import com.google.gson.Gson;

/**
 * The Gson shared by the web bridge and the data that it passes on.
 */
public final class WebRegister {
    public static final Gson gson = new Gson();

    /** The same Gson, under the name that other callers use. */
    public static final Gson GSON = gson;

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    private WebRegister() {
    }
}
