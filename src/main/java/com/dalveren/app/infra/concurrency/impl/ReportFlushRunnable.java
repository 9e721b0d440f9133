/*
 * Takes the slow-task tracker's pending entries, if any, builds a PriorityUsageReport from them
 * and passes it to the configured monitor.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.os.SystemClock;

import java.util.HashMap;

import com.dalveren.app.infra.concurrency.api.PriorityUsageReport;

/**
 * Flushes aggregated report entries through the host monitor.
 */
public final class ReportFlushRunnable implements Runnable {
    @Override
    public final void run() {
        DefaultConcurrencyRuntime.deferredScheduled.set(false);
        PriorityUsageReport entries = null;
        final SlowTaskTracker aggregator = DefaultConcurrencyRuntime.INSTANCE.getTracker().slowTaskTracker;
        if (aggregator != null) {
            synchronized (aggregator.lock) {
                // Building the report, replacing the map and stamping lastFlushMillis happen under
                // one lock, so entries added later land in the fresh map; the monitor is called
                // after the lock is released.
                if (!aggregator.pending.isEmpty()) {
                    entries = aggregator.buildReport();
                    aggregator.pending = new HashMap<>();
                    aggregator.lastFlushMillis = SystemClock.uptimeMillis();
                }
            }
        }
        if (entries != null) {
            DefaultConcurrencyRuntime.config.monitor.flushReport(entries);
        }
    }
}
