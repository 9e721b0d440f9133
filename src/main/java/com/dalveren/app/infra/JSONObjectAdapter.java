/*
 * Converts between org.json objects and Gson values in both directions. deserialize rebuilds a JSONObject by
 * reparsing the incoming value's toString() text. serialize walks the object's keys and adds each
 * converted value to a new JsonObject under the same key. No fields are kept, so the shared INSTANCE serves
 * all callers.
 */
package com.dalveren.app.infra;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class JSONObjectAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {
    public static final JSONObjectAdapter INSTANCE = new JSONObjectAdapter();

    public JSONObjectAdapter() {
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A null input gives null without parsing, and serialize treats a null object the same way.
            if (json == null) {
                return null;
            }
            return new JSONObject(json.toString());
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
        JSONObject jsonObject = (JSONObject) src;
        if (jsonObject == null) {
            return null;
        }
        JsonObject p = new JsonObject();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object iValue = jsonObject.opt(key);
            // Each value is converted with its own runtime class and stored under its original
            // key, in the order jsonObject.keys() yields them.
            p.add(key, context.serialize(iValue, iValue.getClass()));
        }
        return p;
    }
}
