package com.dalveren.app.infra.concurrency.impl;

/**
 * The stall watcher's tick (its tickRunnable): it runs once the main loop gets to it, so the loop
 * answers again. It clears the outstanding tick and turns a STALLED or WAITING status back to OK,
 * telling onStateChanged of the change.
 */
public final class StateUpdateTask implements Runnable {
    public final StallWatcher watcher;

    public StateUpdateTask(StallWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.lastTickMillis = Long.MIN_VALUE;
        if (watcher.state != StallWatcher.StallStatus.OK) {
            watcher.state = StallWatcher.StallStatus.OK;
            watcher.onStateChanged.invoke(StallWatcher.StallStatus.OK);
        }
    }
}
