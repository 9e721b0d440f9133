/*
 * Process-wide lazy singleton that records ids and forwards each value, turned into a JSON string,
 * to the native bridge under that id.
 */
package com.dalveren.shpssdk.vvvuuuuuw.callback;

import android.util.SparseArray;

import com.dalveren.shpssdk.ShpsNativeBridge;
import com.dalveren.shpssdk.util.JsonConverter;

public final class SingletonFlagCache {

    private static volatile SingletonFlagCache instance;

    private SingletonFlagCache() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static SingletonFlagCache getInstance() {
        if (instance == null) {
            synchronized (SingletonFlagCache.class) {
                if (instance == null) {
                    instance = new SingletonFlagCache();
                }
            }
        }
        return instance;
    }

    private volatile SparseArray<Boolean> flags = new SparseArray<>();

    /**
     * Synchronized because SparseArray is not thread-safe; only the id is kept, and its stored
     * value is always true.
     */
    public synchronized void setFlag(int id, Object value) {
        this.flags.put(id, true);
        ShpsNativeBridge.createResult(id, JsonConverter.toJsonStringOrEmpty(value));
    }
}
