/* Stand-in for the DRE engine: a JavaScript object that passes between JavaScript and a module. */
package com.dalveren.leego.js.core.engine.binding;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class DREMap extends LinkedHashMap<String, Object> {

    public DREMap() {
    }

    public DREMap(Map<String, Object> values) {
        super(values);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putArray(String key, DREArray value) {
        put(key, value.toJson());
    }

    /** The number under key (JavaScript's numbers are doubles); 0 when it holds none. */
    public double getDouble(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @Override
    public String toString() {
        return new JSONObject(this).toString();
    }
}
