/*
 * When run, starts a push-manager sync for the tab with a no-op listener, so the sync's start,
 * completion and errors are ignored.
 */
package com.dalveren.app.ui.home.react;

public final class ReactTabStartRunnable implements Runnable {
    public final ReactTabView.BundleLoadListener tabRef;

    public ReactTabStartRunnable(ReactTabView.BundleLoadListener tabRef) {
        this.tabRef = tabRef;
    }

    @Override
    public final void run() {
        ReactTabView.BundleLoadListener tabRef = this.tabRef;
        tabRef.tabView.reactPushManager.sync(new ReactTabNoOpListener(tabRef));
    }
}
