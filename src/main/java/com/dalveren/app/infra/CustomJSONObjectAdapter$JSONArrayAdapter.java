/*
 * Converts between org.json arrays and Gson values in both directions. a rebuilds a JSONArray by
 * reparsing the incoming value's toString() text. b walks a JSONArray by index and adds each
 * converted element to a new m. The adapter keeps no fields, so one shared INSTANCE serves every
 * caller.
 */
package com.dalveren.app.infra;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.m;
import com.google.gson.n;
import com.google.gson.o;
import com.google.gson.p;
import com.google.gson.t;
import com.google.gson.w;
import com.google.gson.x;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;

class CustomJSONObjectAdapter$JSONArrayAdapter implements x, o {
    public static final CustomJSONObjectAdapter$JSONArrayAdapter INSTANCE = new CustomJSONObjectAdapter$JSONArrayAdapter();

    public CustomJSONObjectAdapter$JSONArrayAdapter() {
    }

    @Override
    public Object a(p json, Type typeOfT, n context) throws t {
        try {
            // A null input gives null without parsing, and b treats a null array the same way.
            if (json == null) {
                return null;
            }
            return new JSONArray(json.toString());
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
        JSONArray jsonArray = (JSONArray) src;
        if (jsonArray == null) {
            return null;
        }
        m p = new m();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object iValue = jsonArray.opt(i);
            // Each element goes through the context's c with its own runtime class rather than a
            // declared type, and results are added in index order.
            p.o(((TreeTypeAdapter.b) context).c(iValue, iValue.getClass()));
        }
        return p;
    }
}
