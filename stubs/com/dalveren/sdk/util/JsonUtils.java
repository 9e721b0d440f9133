// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.util;

import com.google.gson.Gson;

public final class JsonUtils {
    /** The SDK's shared Gson. */
    public static final Gson GSON = GsonHolder.gson;
    public static final JsonUtils INSTANCE = new JsonUtils();

    private JsonUtils() {
    }

    /** The object as JSON text. */
    public String toJson(Object value) {
        return GSON.toJson(value);
    }
}
