/*
 * Reacts to a plugin finishing by posting an InstallPluginTask, built from the holder and the
 * extras bundle, to the main looper. The install therefore runs on the UI thread, whatever thread
 * reported completion.
 */
package com.dalveren.app.react;

import android.os.Bundle;

import com.dalveren.app.plugin.PluginHost;

public final class PluginDoneCallback implements PluginHost.PluginDoneListener {
    public final ReactActivity2.ReactPageActivityHolder callbackOwner;
    public final Bundle extras;

    public PluginDoneCallback(ReactActivity2.ReactPageActivityHolder callback, Bundle bundle) {
        this.callbackOwner = callback;
        this.extras = bundle;
    }

    @Override
    public final void onDone() {
        ReactActivity2.ReactPageActivityHolder owner = this.callbackOwner;
        // A new main-thread Handler is created for each completion. The task runs later, not
        // inside onDone.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new InstallPluginTask(owner, this.extras));
    }
}
