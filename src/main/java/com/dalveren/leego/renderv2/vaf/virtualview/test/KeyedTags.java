/*
 * A concurrent hash map that adds no behaviour of its own; both constructors only forward to
 * ConcurrentHashMap.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.test;

import java.util.concurrent.ConcurrentHashMap;

public class KeyedTags<K, V> extends ConcurrentHashMap<K, V> {
    public KeyedTags() {
    }

    public KeyedTags(int initialCapacity) {
        super(initialCapacity);
    }
}
