/*
 * Tracks which JavaScript bundles have been loaded into a React context and schedules the rest.
 * setManifest seeds a name-to-flag map with FALSE for every plugin name, or for every bundle name
 * when the manifest has no plugins. onReactContextInitialized marks the base bundle TRUE, and
 * SubBundleLoadTask marks sub-bundles TRUE. startContextCreation records which requested
 * sub-bundles are still FALSE and submits them at once if the base bundle is already loaded;
 * otherwise onReactContextInitialized submits them later. canLoad and isContextReady both read the
 * same map.
 */
package com.ixtefen.reactpush.v2.load;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.load.ReactBundleLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class BundleLoaderV2 extends ReactBundleLoader {
    /**
     * Only an explicit FALSE means still to load. A missing key and TRUE both count as not
     * pending. The whole map is replaced on each setManifest.
     */
    public Map<String, Boolean> bundleLoadedState = new ConcurrentHashMap<>();
    /**
     * The sub-bundles left unloaded by the last startContextCreation call, kept for
     * onReactContextInitialized to submit once the base bundle is up.
     */
    public List<String> pendingBundles2;
    public final boolean finishOnEmpty;
    /**
     * Static and single-threaded, so load tasks from every loader instance run one at a time, in
     * the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BundleLoaderV2(String bundlePath, boolean finishOnEmpty, boolean strictLoad, boolean manifestRequired, boolean shouldLoadRemote) {
        super(bundlePath, strictLoad, manifestRequired, shouldLoadRemote);
        this.finishOnEmpty = finishOnEmpty;
    }

    @Override
    public void setManifest(Manifest manifest) {
        ReactPush.logger.info(
            "setManifest bundleLoader: " + this.getBundleName() +
                ", plugins=" + manifest.getPlugins().size() +
                ", bundles=" + manifest.getBundles().size() +
                ", baseBundleLoaded=" + this.isBaseBundleLoaded()
        );
        // The flag decides whether the superclass receives the manifest before or after the map is
        // rebuilt; when it is true, the map is already filled when the super call runs.
        boolean waitForManifest = this.waitForManifest;
        if (!waitForManifest) {
            super.setManifest(manifest);
        }

        // A fresh map drops every earlier flag, including the base bundle's TRUE, so
        // isBaseBundleLoaded is false until onReactContextInitialized runs again.
        this.bundleLoadedState = new ConcurrentHashMap<>();
        // Plugins win: when any plugin is listed, bundle names get no entry, so canLoad never
        // blocks on them.
        if (!manifest.getPlugins().isEmpty()) {
            for (Plugin plugin : manifest.getPlugins()) {
                this.bundleLoadedState.put(plugin.getPlugin(), Boolean.FALSE);
            }
        } else {
            for (ReactBundle bundle : manifest.getBundles()) {
                this.bundleLoadedState.put(bundle.getName(), Boolean.FALSE);
            }
        }

        if (waitForManifest) {
            super.setManifest(manifest);
        }
    }

    @Override
    public void startContextCreation(@NonNull List<String> subBundles) {
        ReactPush.logger.info("Requested to load sub-bundles: " + TextUtils.join(", ", subBundles));
        List<String> pending = new ArrayList<>();

        for (String item : subBundles) {
            // Names missing from the map are left out, so only bundles the manifest declared and
            // that are still unloaded become pending.
            if (Boolean.FALSE.equals(this.bundleLoadedState.get(item))) {
                pending.add(item);
            }
        }

        pendingBundles2 = pending;
        super.startContextCreation(subBundles);
        // For example, with the base bundle loaded and a request for "home" and "cart" where only
        // "cart" is FALSE, one task is submitted for ["cart"].
        if (this.isBaseBundleLoaded()) {
            if (!pending.isEmpty()) {
                SubBundleLoadTask loadTask = new SubBundleLoadTask(this, pendingBundles2);
                executor.submit(loadTask);
            } else if (this.finishOnEmpty) {
                ReactBundleLoader.ReadyListener listener3 = this.readyListener;
                if (listener3 != null) {
                    listener3.onReady();
                }
            }
        } else {
            // This span is ended in onReactContextInitialized.
            ReactPush.prepackageTrace.start("wait_react_context_create", "");
        }

    }

    @Override
    public boolean canLoad(@NonNull List<String> subBundles) {
        if (!this.isBaseBundleLoaded()) {
            return false;
        } else {
            // Any requested name still FALSE blocks loading. Unknown names and TRUE names pass.
            for (String item : subBundles) {
                if (Boolean.FALSE.equals(this.bundleLoadedState.get(item))) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public boolean isContextReady() {
        // Returns false at the first FALSE value and true otherwise, including for an empty map.
        // Values in a ConcurrentHashMap are never null, so the unboxing in the loop condition
        // cannot fail.
        Iterator<Boolean> iterator = this.bundleLoadedState.values().iterator();

        Boolean value;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            value = iterator.next();
        } while (value);

        return false;
    }

    @Override
    @NonNull
    public List emptyBundleList(@NonNull String name, boolean isFallback) {
        // Maps a module name to the bundles it needs. For a three-part name such as
        // "@scope/home/x" carrying the fixed scope prefix, the result is ["home"] if the manifest
        // contains it, else empty. A scoped name with more than three parts gets an empty list.
        // Every other name, such as "a/b", gets the manifest's fallback bundle names.
        if (isFallback) {
            return Collections.emptyList();
        } else {
            Manifest manifest = this.manifest;
            if (manifest == null) {
                return Collections.emptyList();
            } else {
                ArrayList bundles = new ArrayList();
                // Pattern.quote makes the split use a literal slash rather than a regex.
                String[] parts = name.split(Pattern.quote("/"));
                if (parts.length == 3 && "@shopee-rn".equals(parts[0])) {
                    String bundleName = parts[1];
                    if (manifest.containsBundle(bundleName)) {
                        bundles.add(bundleName);
                    }
                } else if (parts.length <= 3 || !"@shopee-rn".equals(parts[0])) {
                    bundles.addAll(manifest.getFallbackBundleNames());
                }

                return bundles;
            }
        }
    }

    public boolean isBaseBundleLoaded() {
        return Boolean.TRUE.equals(this.bundleLoadedState.get(this.getBundleName()));
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        ReactPush.logger.info("onReactContextInitialized ".concat(this.getBundleName()));
        ReactPush.prepackageTrace.end("wait_react_context_create", "");
        // The base bundle is marked before pending work is dispatched, so later
        // startContextCreation calls submit their tasks directly.
        this.bundleLoadedState.put(this.getBundleName(), Boolean.TRUE);
        List<String> pendingBundles = this.pendingBundles2;
        // With nothing pending, readiness is signalled here, because no task will fire the
        // listener.
        if (pendingBundles != null && !pendingBundles.isEmpty()) {
            SubBundleLoadTask loadTask = new SubBundleLoadTask(this, pendingBundles);
            executor.submit(loadTask);
        } else {
            ReactBundleLoader.ReadyListener listener3 = this.readyListener;
            if (listener3 != null) {
                listener3.onReady();
            }
        }

    }

    @Override
    public String getBundleName() {
        throw null;
    }
}
