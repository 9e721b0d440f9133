package com.dalveren.sz.mediasdk.mediautils.utils;

import com.google.gson.Gson;

/** JSON of the media SDK's objects, for its logs and reports. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
