/*
 * Runnable that restarts the owning activity's React application with a stored bundle, unless the
 * activity is finishing. It logs an install_plugin event, deactivates the current React view, and
 * starts the application again only when a root view exists.
 */
package com.dalveren.app.react;

import android.os.Bundle;

import com.dalveren.app.react.pagetrack.ReactPageTracker;
import com.dalveren.rncompat.compat.ReactCompatView;

public final class InstallPluginTask implements Runnable {

    public final ReactActivity2.ReactPageActivityHolder owner;

    public final Bundle bundle;

    public InstallPluginTask(ReactActivity2.ReactPageActivityHolder reactPageActivityHolder, Bundle bundle) {
        this.owner = reactPageActivityHolder;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        Bundle bundle = this.bundle;

        ReactActivity2 activity = this.owner.activity;
        boolean finishing = activity.isFinishing();
        // A finishing activity is left untouched: no event, no deactivation and no restart.
        if (!finishing) {
            ReactPageTracker.INSTANCE.trackActivityEvent(activity, "install_plugin", "", "");

            PageDataListener pageDataListener = activity.reactView;
            if (pageDataListener != null) {
                pageDataListener.setActive(false);
            }
            ReactCompatView rootHolder = activity.reactRootHolder;
            // The event and the deactivation happen even without a root view; only the restart
            // needs the holder and its view to be present.
            if (!(rootHolder == null || rootHolder.getView() == null)) {
                this.owner.startApplication(bundle);
            }
        }
    }
}
