/*
 * Concurrent map with get-or-create: a lock-free read first, then a second check and creation
 * under a private lock. Concurrent safeGetOrCreate calls for one missing key therefore run the
 * creator once. getLock exposes that lock so callers can join the same critical section.
 */
package com.dalveren.leego.renderv2.vaf.framework.util;

import java.util.concurrent.ConcurrentHashMap;

public class SafeMap<K, V> extends ConcurrentHashMap<K, V> {

    private final Object lock = new Object();

    public interface Creator<T> {
        T create();
    }

    public V safeGetOrCreate(K key, Creator<V> creator) {
        V v = get(key);
        if (v == null) {
            synchronized (lock) {
                v = get(key);
                if (v == null) {
                    v = creator.create();
                    put(key, v);
                }
            }
        }

        return v;
    }

    public Object getLock() {
        return lock;
    }

}
