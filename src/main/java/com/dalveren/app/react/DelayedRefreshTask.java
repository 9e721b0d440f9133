/*
 * Runnable that calls refresh(true) on the held page event subscriber when it runs. The subscriber
 * is kept reachable until the task is dropped.
 */
package com.dalveren.app.react;

public final class DelayedRefreshTask implements Runnable {
    public final ReactPageEventSubscriber manager;

    public DelayedRefreshTask(ReactPageEventSubscriber reactPageEventSubscriber) {
        this.manager = reactPageEventSubscriber;
    }

    @Override
    public final void run() {
        this.manager.refresh(true);
    }
}
