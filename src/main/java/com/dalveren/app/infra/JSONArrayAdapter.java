/*
 * Converts between org.json arrays and Gson values in both directions. deserialize rebuilds a JSONArray by
 * reparsing the incoming value's toString() text. serialize walks a JSONArray by index and adds each
 * converted element to a new JsonArray. The adapter keeps no fields, so one shared INSTANCE serves every
 * caller.
 */
package com.dalveren.app.infra;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;

class JSONArrayAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {
    public static final JSONArrayAdapter INSTANCE = new JSONArrayAdapter();

    public JSONArrayAdapter() {
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A null input gives null without parsing, and serialize treats a null array the same way.
            if (json == null) {
                return null;
            }
            return new JSONArray(json.toString());
        } catch (JSONException e) {
            // The stack trace is printed only when BuildConfig2.FOR_PUBLIC is false; in both cases
            // the parse failure is rethrown wrapped in JsonParseException.
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        JSONArray jsonArray = (JSONArray) src;
        if (jsonArray == null) {
            return null;
        }
        JsonArray p = new JsonArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object iValue = jsonArray.opt(i);
            // Each element goes through the context's serialize with its own runtime class rather than a
            // declared type, and results are added in index order.
            p.add(context.serialize(iValue, iValue.getClass()));
        }
        return p;
    }
}
