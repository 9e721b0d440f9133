/* Stand-in for the maker's SDK utilities, which no registry serves (README.md, "Stand-ins"): JSON through Gson. */
package com.dalveren.sdk.util;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public final class JsonSerializer {

    public static final JsonSerializer INSTANCE = new JsonSerializer();

    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public String serialize(Object value) {
        return gson.toJson(value);
    }

    public <T> T parseObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public Object parseWithType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** Reads the next value of the reader as the type. */
    public <T> T parseFromReader(JsonReader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }
}
