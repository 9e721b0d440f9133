/*
 * Comparator over TaskStats that PriorityUsageReport uses to rank urgent tasks.
 */
package com.dalveren.app.infra.concurrency.api;

import java.util.Comparator;

/**
 * Orders task stats by total execution time, longest first.
 */
public final class ExecTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // second is passed before first, which reverses the order; inputs that are not TaskStats
        // fail the cast.
        return kotlin.comparisons.ComparisonsKt.compareValues(((TaskStats) second).totalExecMs, ((TaskStats) first).totalExecMs);
    }
}
