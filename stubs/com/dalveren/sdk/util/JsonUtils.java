// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.util;

import com.google.gson.Gson;

public final class JsonUtils {
    /** The SDK's shared Gson. */
    public static final Gson GSON = GsonHolder.gson;

    private JsonUtils() {
    }
}
