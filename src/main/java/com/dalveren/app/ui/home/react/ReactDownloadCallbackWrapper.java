/*
 * Forwards a page-data download listener's cancel to a plugin download listener group, calling
 * cancelAll on that group.
 */
package com.dalveren.app.ui.home.react;

import com.ixtefen.reactpush.base.download.PluginDownloader;
import com.dalveren.app.react.PageDataListener;

public final class ReactDownloadCallbackWrapper implements PageDataListener.ReactDownloadListener {
    public final PluginDownloader.ListenerGroup callback;

    public ReactDownloadCallbackWrapper(PluginDownloader.ListenerGroup callback) {
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        PluginDownloader.ListenerGroup callback = this.callback;
        // With no group supplied, cancel does nothing.
        if (callback != null)
            callback.cancelAll();
    }
}
