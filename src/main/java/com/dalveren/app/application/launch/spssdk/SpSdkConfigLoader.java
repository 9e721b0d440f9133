/*
 * Reads the raw SpsSdkConfig string, splits it on semicolons, keeps only the entries that pass the
 * d0.O check, and builds an insertion-ordered String-to-Integer map from them. Any Throwable
 * thrown while parsing is caught and turned into the w0.e() result. Callers therefore always get a
 * Map back and never an exception.
 */
package com.dalveren.app.application.launch.spssdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.i0;
import kotlin.collections.v0;
import kotlin.collections.w0;
import kotlin.collections.z;
import kotlin.jvm.functions.Function0;
import kotlin.s;
import kotlin.t;
import kotlin.text.d0;

/**
 * Parses the "key:value;key:value" config into a map. Values that are not integers become 0,
 * and a blank or unparsable config gives an empty map.
 */
public final class SpSdkConfigLoader implements Function0 {
    @Override
    public final Object invoke() {
        String value = (String) SpsSdkConfig.rawConfig.getValue();
        // Returns the w0.e() map at once, so none of the splitting below runs for this input.
        if (d0.Z(value)) {
            return w0.e();
        }
        Object parsed;
        try {
            Iterable list = (Iterable) d0.q0(value, new String[]{";"}, false, 0, 6, null);
            ArrayList<String> arrayList = new ArrayList<>();
            for (Object next : list) {
                if (d0.O((String) next, ":", false, 2, null)) {
                    arrayList.add((String) next);
                }
            }
            // The capacity comes from the kept entry count through v0.b. Any result below 16 is
            // raised to 16, so even a handful of entries gets a 16-slot table.
            int b = v0.b(z.s(arrayList, 10));
            if (b < 16) {
                b = 16;
            }
            LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<>(b);
            parsed = linkedHashMap;
            // A repeated key overwrites its earlier value but keeps its first position, because
            // LinkedHashMap orders keys by first insertion.
            for (String entry : arrayList) {
                List parts = d0.q0(entry, new String[]{":"}, false, 2, 2, null);
                String key = d0.K0((String) parts.get(0)).toString();
                String rawNumber = (String) i0.a0(1, parts);
                String trimmed;
                Integer number;
                int intValue;
                // If any step fails, such as a missing second part or a null from the d0.K0 and
                // z.m chain, the value is 0. The key is still stored, so every kept entry appears
                // in the map.
                if (rawNumber != null && (trimmed = d0.K0(rawNumber).toString()) != null
                        && (number = kotlin.text.z.m(trimmed)) != null) {
                    intValue = number;
                } else {
                    intValue = 0;
                }
                linkedHashMap.put(key, intValue);
            }
        } catch (Throwable th) {
            parsed = t.a(th);
        }
        // If s.b(parsed) is non-null, the value is replaced with w0.e(). This drops any partly
        // filled map that the catch left behind.
        if (s.b(parsed) != null) {
            parsed = w0.e();
        }
        return (Map) parsed;
    }
}
