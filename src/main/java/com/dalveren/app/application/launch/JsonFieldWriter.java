/*
 * Both properties go into the same object, the integer first; note that json is the second
 * argument, after the value.
 */
package com.dalveren.app.application.launch;

import com.google.gson.JsonObject;

/**
 * Writes an integer and a string property into a JSON object.
 */
public final class JsonFieldWriter {

    public static void putIntAndString(int value, JsonObject json,
                                       String intKey, String stringKey, String stringValue) {
        json.addProperty(intKey, value);
        json.addProperty(stringKey, stringValue);
    }
}
