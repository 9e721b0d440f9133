package com.dalveren.app.infra.concurrency.impl;

/**
 * The stall watcher's own check (its checkRunnable), as StallWatcher describes a check: with no
 * tick outstanding it stamps the time and posts a tick; with one outstanding for at least
 * stallThresholdMillis it picks WAITING or STALLED and tells onStateChanged of a change. It runs
 * one check and schedules no next one, and nothing in the build schedules it again; the repeating
 * checks are WatchdogTickRunnable's, which re-posts itself through scheduleStallCheck.
 */
public final class StallRecoveryTask implements Runnable {
    public final StallWatcher watcher;

    public StallRecoveryTask(StallWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        long lastTick = watcher.lastTickMillis;
        if (lastTick == Long.MIN_VALUE) {
            watcher.lastTickMillis = watcher.uptimeClock.invoke();
            watcher.postRunnable.invoke(watcher.tickRunnable);
        } else if (watcher.uptimeClock.invoke() - lastTick >= watcher.stallThresholdMillis) {
            StallWatcher.StallStatus status = watcher.isWaiting.invoke()
                    ? StallWatcher.StallStatus.WAITING : StallWatcher.StallStatus.STALLED;
            if (watcher.state != status) {
                watcher.state = status;
                watcher.onStateChanged.invoke(status);
            }
        }
    }
}
