/* Stand-in for the DRE engine: a JavaScript object that a module hands to JavaScript. */
package com.dalveren.leego.js.core.engine.binding;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class DREMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putArray(String key, DREArray value) {
        values.put(key, value.toJson());
    }

    @Override
    public String toString() {
        return new JSONObject(values).toString();
    }
}
