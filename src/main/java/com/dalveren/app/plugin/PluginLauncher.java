package com.dalveren.app.plugin;

import android.app.Activity;

/**
 * Loads a feature module's plug-in into the screen that depends on it. This build ships every
 * plug-in inside the app, so its classes and resources are the app's own and there is nothing to
 * load.
 */
public final class PluginLauncher {

    public static final PluginLauncher instance = new PluginLauncher();

    private PluginLauncher() {
    }

    public void loadPlugin(Activity activity, String pluginName) {
    }
}
