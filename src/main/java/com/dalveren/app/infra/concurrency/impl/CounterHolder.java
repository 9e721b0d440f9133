package com.dalveren.app.infra.concurrency.impl;

/**
 * Small mutable holder for a counter.
 */
public final class CounterHolder {
    /**
     * Mutable int counter.
     */
    public static final class Counter { public int count; }
}
