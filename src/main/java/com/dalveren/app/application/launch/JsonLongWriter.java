/*
 * The Long is unboxed, so a null value throws NullPointerException before anything is written.
 */
package com.dalveren.app.application.launch;

import com.google.gson.s;

/**
 * Writes a long property into a JSON object.
 */
public final class JsonLongWriter {

    public static void putLong(Long value, s json, String key) {
        json.r(key, value.longValue());
    }
}
