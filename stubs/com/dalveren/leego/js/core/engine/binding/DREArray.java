/* Stand-in for the DRE engine: a JavaScript array that a module hands to JavaScript. */
package com.dalveren.leego.js.core.engine.binding;

import org.json.JSONArray;

public class DREArray {
    private final JSONArray values = new JSONArray();

    public void addString(String value) {
        values.put(value);
    }

    public long getLong(int index) {
        return values.optLong(index);
    }

    JSONArray toJson() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
