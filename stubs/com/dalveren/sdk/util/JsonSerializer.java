/* Stand-in for the maker's SDK utilities, which no registry serves (README.md, "Stand-ins"): JSON through Gson. */
package com.dalveren.sdk.util;

import com.google.gson.Gson;

public final class JsonSerializer {

    public static final JsonSerializer INSTANCE = new JsonSerializer();

    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
