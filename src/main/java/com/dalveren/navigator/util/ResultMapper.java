package com.dalveren.navigator.util;

import com.dalveren.addon.common.ApiResult;
import com.google.gson.Gson;

/** Turns an add-on's result into the JSON response that JavaScript gets. */
public final class ResultMapper {

    private static final Gson GSON = new Gson();

    private ResultMapper() {
    }

    public static String toResponse(ApiResult<?> result) {
        return GSON.toJson(result);
    }

    public static String map(ApiResult<?> result) {
        return toResponse(result);
    }
}
