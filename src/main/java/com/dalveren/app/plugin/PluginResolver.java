/*
 * Resolves a list of plugin names to descriptors and, when run, hands the matches together with
 * the stored callback to PluginInstaller.install.
 */
package com.dalveren.app.plugin;

import java.util.ArrayList;
import java.util.List;

public final class PluginResolver implements Runnable {
    public final List pluginNames;

    public final PluginLoadCallback callback;

    public PluginResolver(PluginLoadCallback callback, List pluginNames) {
        this.pluginNames = pluginNames;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        for (String str : (Iterable<String>) this.pluginNames) {
            PluginDescriptor descriptor = PluginLookup.INSTANCE.findByName(str);
            // Names that findByName cannot resolve are skipped, so install receives the matches in
            // input order and may receive an empty list.
            if (descriptor != null) {
                arrayList.add(descriptor);
            }
        }
        PluginInstaller.install(this.callback, arrayList);
    }
}
