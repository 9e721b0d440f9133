/*
 * A concurrent hash map that adds no behaviour of its own; both constructors only forward to
 * ConcurrentHashMap.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.test;

import java.util.concurrent.ConcurrentHashMap;

public class ActionDataMap<K, V> extends ConcurrentHashMap<K, V> {
    public ActionDataMap() {
    }

    public ActionDataMap(int initialCapacity) {
        super(initialCapacity);
    }
}
