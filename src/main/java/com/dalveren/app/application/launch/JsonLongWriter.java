/*
 * The Long is unboxed, so a null value throws NullPointerException before anything is written.
 */
package com.dalveren.app.application.launch;

import com.google.gson.JsonObject;

/**
 * Writes a long property into a JSON object.
 */
public final class JsonLongWriter {

    public static void putLong(Long value, JsonObject json, String key) {
        json.addProperty(key, value.longValue());
    }
}
