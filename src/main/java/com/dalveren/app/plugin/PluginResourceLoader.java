package com.dalveren.app.plugin;

import android.content.Context;

/**
 * Attaches a feature module's resources to a screen. This build ships every module inside the app,
 * so its resources are the app's own and a screen already reaches them.
 */
public final class PluginResourceLoader {
    public static final PluginResourceLoader INSTANCE = new PluginResourceLoader();

    private PluginResourceLoader() {
    }

    public void attach(Context context, String moduleName) {
        // the module's resources are the app's own in this build: nothing to attach
    }
}
