package com.dalveren.app.react;

import android.os.Bundle;

import com.dalveren.app.plugin.PluginHost;

public final class PluginDoneCallback implements PluginHost.PluginDoneListener {
    public final ReactActivity2.PageLoadCallback callbackOwner;
    public final Bundle extras;

    public PluginDoneCallback(ReactActivity2.PageLoadCallback callback, Bundle bundle) {
        this.callbackOwner = callback;
        this.extras = bundle;
    }

    @Override
    public final void onDone() {
        ReactActivity2.PageLoadCallback owner = this.callbackOwner;
        // The next step runs on the activity's main handler instead of inside the plugin callback.
        owner.this$0.mainHandler.post(new PluginLoadedTask(owner, this.extras));
    }
}
