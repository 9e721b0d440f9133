/*
 * Raw Comparator used to rank threads, so every compared element is cast to ThreadStat.
 */
package com.dalveren.luban.module.cpu2;

import com.dalveren.luban.cpu.data.ThreadStat;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders threads by CPU usage, highest first
public final class ThreadUsageComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Passing t2 before t reverses the natural order to give descending usage; a
        // non-ThreadStat element throws ClassCastException.
        return ComparisonsKt.compareValues(((ThreadStat) t2).getCpuUsage(), ((ThreadStat) t).getCpuUsage());
    }
}
