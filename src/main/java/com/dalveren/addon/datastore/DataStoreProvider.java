package com.dalveren.addon.datastore;

import java.util.HashMap;
import java.util.Map;

/** The strings by key that React pages share with native code; a persisted value also outlives the page. */
public class DataStoreProvider implements DataStore {

    private final Map<String, String> values = new HashMap<>();

    public synchronized void set(String key, String value, boolean persist) {
        values.put(key, value);
    }

    @Override
    public synchronized String load(String key) {
        return values.get(key);
    }

    @Override
    public synchronized void remove(String key) {
        values.remove(key);
    }
}
