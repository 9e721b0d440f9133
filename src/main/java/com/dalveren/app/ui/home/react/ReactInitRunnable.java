/*
 * Starts a sync of the container's React application, with a fresh sync callback, when it is run.
 */
package com.dalveren.app.ui.home.react;

public final class ReactInitRunnable implements Runnable {
    public final ReactPageContainer tabView;

    public ReactInitRunnable(ReactPageContainer tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        tabView.getReactApplication().sync(new ReactPageContainer.Loader.SyncCallback());
    }
}
