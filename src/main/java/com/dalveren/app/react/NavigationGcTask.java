/*
 * Running it schedules a ForceHermesGcAction, carrying the stored timestamp, on the shared page
 * navigation GC handler.
 */
package com.dalveren.app.react;

public final class NavigationGcTask implements Runnable {
    public final long timestamp;

    public NavigationGcTask(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        PageNavigationGCHandler.INSTANCE.schedule(new ForceHermesGcAction(this.timestamp));
    }
}
