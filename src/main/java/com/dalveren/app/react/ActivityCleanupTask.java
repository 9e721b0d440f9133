/*
 * Runnable that, each time it runs, gets the app state object from the owning activity's provider
 * and calls update on it with null.
 */
package com.dalveren.app.react;

public final class ActivityCleanupTask implements Runnable {

    public final ReactActivity2.ReactPageActivityHolder owner;

    public ActivityCleanupTask(ReactActivity2.ReactPageActivityHolder reactPageActivityHolder) {
        this.owner = reactPageActivityHolder;
    }

    @Override
    public final void run() {
        ReactActivity2.ReactPageActivityHolder owner = this.owner;
        owner.activity.appStateProvider.get().update(null);
    }
}
