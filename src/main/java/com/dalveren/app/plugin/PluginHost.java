package com.dalveren.app.plugin;

import android.os.Handler;
import android.os.Looper;

/**
 * The host of the app's plugins. Every plugin ships in this build, so the host is ready once the
 * app runs: what waits for it runs next on the main thread.
 */
public final class PluginHost {

    private PluginHost() {
    }

    public static void runWhenReady(PluginDoneListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onDone);
    }

    /** What runs once the plugin host is ready. */
    public interface PluginDoneListener {
        void onDone();
    }
}
