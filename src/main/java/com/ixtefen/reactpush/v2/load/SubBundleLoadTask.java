/*
 * Runs on BundleLoaderV2's executor and loads each listed sub-bundle script into the current React
 * instance's CatalystInstance. It reads the bundle path, state map and listener from the loader. A
 * script path already in the shared BundleCache set is not executed again, even when another
 * loader requested it.
 */
package com.ixtefen.reactpush.v2.load;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.util.BundleCache;
import com.ixtefen.reactpush.util.Logger;
import com.ixtefen.reactpush.load.ReactBundleLoader;

import java.util.List;

public final class SubBundleLoadTask implements Runnable {
    public final BundleLoaderV2 bundleLoader;
    public final List subBundles;

    public SubBundleLoadTask(BundleLoaderV2 bundleLoader, List subBundles) {
        this.bundleLoader = bundleLoader;
        this.subBundles = subBundles;
    }

    @Override
    public final void run() {
        BundleLoaderV2 bundleLoader = this.bundleLoader;
        Logger l = ReactPush.logger;
        l.info("Loading sub-bundles: " +
            TextUtils.join(", ", subBundles));

        for (String sub : (List<String>) subBundles) {
            // Names absent from the map or already TRUE are not loaded, but they still fire the
            // listener, so onReady is called once per listed name.
            if (!bundleLoader.bundleLoadedState.containsKey(sub) ||
                Boolean.TRUE.equals(bundleLoader.bundleLoadedState.get(sub))) {
                l.info("Loading sub-bundle: " + sub + " is already loaded, skipping");
                ReactBundleLoader.ReadyListener listener3 = bundleLoader.readyListener;
                if (listener3 != null) {
                    listener3.onReady();
                }
            } else {
                // With no instance manager, no current context or a destroyed CatalystInstance,
                // nothing is loaded and the flag stays FALSE.
                ReactInstanceManager rim = bundleLoader.reactInstanceManager;
                ReactContext context = null;
                if (rim != null) {
                    context = rim.getCurrentReactContext();
                }

                CatalystInstance ci = null;
                if (context != null) {
                    ci = context.getCatalystInstance();
                }

                // Plain concatenation: a bundlePath of "/data/rn/" and the sub-bundle "home" give
                // "/data/rn/home.bundle".
                String bundlePath = bundleLoader.bundlePath.concat(sub).concat(".bundle");
                boolean loaded = false;

                try {
                    if (ci != null && !ci.isDestroyed()) {
                        if (!BundleCache.loadedScripts.contains(bundlePath)) {
                            ci.loadScriptFromFile(bundlePath, bundlePath, false);
                            // The path is cached only after loadScriptFromFile returns, so a load
                            // that throws is not recorded as done.
                            BundleCache.loadedScripts.add(bundlePath);
                        }
                        loaded = true;
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed, so the remaining sub-bundles are still
                    // processed.
                    l.error(e);
                }

                // The state becomes TRUE only when the script is in a live context, so a failed
                // load is tried again later; the listener fires once per sub-bundle either way.
                if (loaded) {
                    bundleLoader.bundleLoadedState.put(sub, Boolean.TRUE);
                    l.info("Loaded sub-bundles successfully: " + sub);
                }
                ReactBundleLoader.ReadyListener listener2 = bundleLoader.readyListener;
                if (listener2 != null) {
                    listener2.onReady();
                }
            }
        }
    }
}
