/*
 * While SceneMonitor reports busy, moves the oldest background task into the deferred queue once
 * it has waited its priority's maxDeferMs, then re-arms itself through scheduleMonitor. When the
 * monitor is not busy, it stops without rescheduling.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Promotes deferred tasks whose wait time exceeded the configured threshold.
 */
public final class PendingTaskPromoter implements Runnable {
    @Override
    public final void run() {
        DefaultConcurrencyRuntime.monitorScheduled.set(false);
        if (SceneMonitor.instance.isBusy()) {
            final DefaultConcurrencyRuntime INSTANCE = DefaultConcurrencyRuntime.INSTANCE;
            final ConcurrencyScheduler tracker = INSTANCE.getTracker();
            boolean dispatched = false;
            final ReentrantLock listLock = tracker.lock;
            listLock.lock();
            try {
                // Allows only one promotion at a time, and only when no background task is
                // running.
                if (tracker.backgroundRunning <= 0) {
                    final Task head = tracker.backgroundQueue.peek();
                    if (head != null) {
                        final long waited = SystemClock.uptimeMillis() - head.enqueueUptime;
                        final Long configuredWait = tracker.config.maxDeferMs.get(head.priority);
                        // The default wait is 15000 ms; a task enqueued at uptime 10000 is
                        // promoted by a check at 25000 or later.
                        final long maxWait = configuredWait != null ? configuredWait : 15000L;
                        if (waited >= maxWait) {
                            tracker.backgroundQueue.poll();
                            head.promoted = true;
                            // The promoted task counts in backgroundRunning, which blocks further
                            // promotions until that count drops.
                            tracker.backgroundRunning++;
                            tracker.deferredQueue.addLast(head);
                            dispatched = tracker.dispatchTasks();
                        }
                    }
                }
            } finally {
                listLock.unlock();
            }
            // scheduleRecord runs only after the lock has been released.
            if (dispatched && tracker.hasLimit) {
                INSTANCE.scheduleRecord();
            }
            INSTANCE.scheduleMonitor();
        }
    }
}
