/*
 * Orders ThreadStat items by CPU usage, highest first.
 */
package com.dalveren.luban.module.power.business.monitor;

import com.dalveren.luban.cpu.data.ThreadStat;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CpuUsageComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        // Swapped arguments give descending order; each item is cast to ThreadStat, so other types
        // throw ClassCastException.
        return ComparisonsKt.compareValues(((ThreadStat) t2).getCpuUsage(), ((ThreadStat) t).getCpuUsage());
    }
}
