/*
 * Performs one stall-watcher check and re-posts itself with scheduleStallCheck. With no tick
 * outstanding and status OK, it continues only in the foreground, and only while normal or
 * background tasks are running or queued or the deferred queue is non-empty. Otherwise it returns
 * without rescheduling, which ends the cycle.
 */
package com.dalveren.app.infra.concurrency.impl;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Drives the main-thread stall watcher while it is active or background work is pending.
 */
public final class WatchdogTickRunnable implements Runnable {
    @Override
    public final void run() {
        DefaultConcurrencyRuntime.stallScheduled.set(false);
        final DefaultConcurrencyRuntime INSTANCE = DefaultConcurrencyRuntime.INSTANCE;
        final StallWatcher current = (StallWatcher) DefaultConcurrencyRuntime.mainThreadWaitingLazy.getValue();
        // An outstanding tick or a non-OK status keeps checks going regardless of foreground state
        // or queued work.
        boolean shouldTick = current.lastTickMillis != Long.MIN_VALUE || current.state != StallWatcher.StallStatus.OK;
        if (!shouldTick) {
            if (!SceneMonitor.inForeground) {
                return;
            }
            final ConcurrencyScheduler tracker = INSTANCE.getTracker();
            final ReentrantLock listLock = tracker.lock;
            listLock.lock();
            try {
                if (!(tracker.normalRunning > 0 || tracker.backgroundRunning > 0 || !tracker.normalQueue.isEmpty() || !tracker.backgroundQueue.isEmpty() || !tracker.deferredQueue.isEmpty())) {
                    return;
                }
            } finally {
                listLock.unlock();
            }
        }
        final StallWatcher watcher = (StallWatcher) DefaultConcurrencyRuntime.mainThreadWaitingLazy.getValue();
        final long lastTick = watcher.lastTickMillis;
        // With no tick in flight, this stamps the time and posts a new tick, so age is measured
        // from this moment.
        if (lastTick == Long.MIN_VALUE) {
            watcher.lastTickMillis = watcher.uptimeClock.invoke();
            watcher.postRunnable.invoke(watcher.tickRunnable);
        } else if (watcher.uptimeClock.invoke() - lastTick >= watcher.stallThresholdMillis) {
            final StallWatcher.StallStatus status = watcher.isWaiting.invoke()
                    ? StallWatcher.StallStatus.WAITING : StallWatcher.StallStatus.STALLED;
            if (watcher.state != status) {
                watcher.state = status;
                watcher.onStateChanged.invoke(status);
            }
        }
        INSTANCE.scheduleStallCheck();
    }
}
