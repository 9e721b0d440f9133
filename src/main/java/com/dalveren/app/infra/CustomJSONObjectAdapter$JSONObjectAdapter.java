/*
 * Converts between org.json objects and Gson values in both directions. a rebuilds a JSONObject by
 * reparsing the incoming value's toString() text. b walks the object's keys and adds each
 * converted value to a new s under the same key. No fields are kept, so the shared INSTANCE serves
 * all callers.
 */
package com.dalveren.app.infra;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.n;
import com.google.gson.o;
import com.google.gson.p;
import com.google.gson.s;
import com.google.gson.t;
import com.google.gson.w;
import com.google.gson.x;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class CustomJSONObjectAdapter$JSONObjectAdapter implements x, o {
    public static final CustomJSONObjectAdapter$JSONObjectAdapter INSTANCE = new CustomJSONObjectAdapter$JSONObjectAdapter();

    public CustomJSONObjectAdapter$JSONObjectAdapter() {
    }

    @Override
    public Object a(p json, Type typeOfT, n context) throws t {
        try {
            // A null input gives null without parsing, and b treats a null object the same way.
            if (json == null) {
                return null;
            }
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            // The stack trace is printed only when BuildConfig2.FOR_PUBLIC is false; in both cases
            // the parse failure is rethrown wrapped in t.
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
            throw new t(e);
        }
    }

    @Override
    public p b(Object src, Type typeOfSrc, w context) {
        JSONObject jsonObject = (JSONObject) src;
        if (jsonObject == null) {
            return null;
        }
        s p = new s();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object iValue = jsonObject.opt(key);
            // Each value is converted with its own runtime class and stored under its original
            // key, in the order jsonObject.keys() yields them.
            p.o(((TreeTypeAdapter.b) context).c(iValue, iValue.getClass()), key);
        }
        return p;
    }
}
