/* Stand-in for the DRE engine: a JavaScript array that passes between JavaScript and a module. */
package com.dalveren.leego.js.core.engine.binding;

import java.util.ArrayList;

import org.json.JSONArray;

public class DREArray extends ArrayList<Object> {

    public void addString(String value) {
        add(value);
    }

    public String getString(int index) {
        Object value = get(index);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(int index) {
        return Boolean.TRUE.equals(get(index));
    }

    public int getInt(int index) {
        return (int) getLong(index);
    }

    public long getLong(int index) {
        Object value = get(index);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    JSONArray toJson() {
        return new JSONArray(this);
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
