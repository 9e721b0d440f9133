package com.dalveren.react.sdk.util;

import com.google.gson.Gson;

/** The one Gson that the React bridges parse and write their JSON with. */
public final class GsonUtil {

    public static final Gson GSON = new Gson();

    private GsonUtil() {
    }
}
