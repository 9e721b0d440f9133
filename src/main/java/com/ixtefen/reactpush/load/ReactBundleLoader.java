/*
 * Loads one React Native JS bundle file from a directory, named after the first bundle in the
 * current manifest. When waitForManifest is set, loadScript blocks on manifestLock until
 * setManifest supplies a manifest. startContextCreation asks the ReactInstanceManager to build its
 * first context on the main thread. onReactContextInitialized marks the context ready, which
 * canLoad reports, and notifies readyListener.
 */
package com.ixtefen.reactpush.load;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.util.BundleLoader;
import com.ixtefen.reactpush.util.MainThreadRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactBundleLoader extends JSBundleLoader implements ReactInstanceManager.ReactInstanceEventListener, BundleLoader {

    /**
     * Used as a prefix by plain concatenation, so it needs a trailing separator: "/data/rn/" with
     * name "main" gives "/data/rn/main.bundle".
     */
    public final String bundlePath;
    /**
     * Volatile because setManifest and loadScript run on different threads.
     */
    public volatile Manifest manifest;
    public boolean contextReady = false;
    public boolean contextPending = false;
    public boolean allowFallback = false;
    public boolean waitForManifest = false;
    public boolean reloadOnChange = false;
    /**
     * Monitor for the wait in loadScript and the notifyAll in setManifest.
     */
    public final Object manifestLock = new Object();
    public List<String> pendingBundles = new ArrayList<>();

    /**
     * Must be assigned from outside; while null, isContextCurrent returns false and
     * startContextCreation only sets contextPending.
     */
    public ReactInstanceManager reactInstanceManager;

    public interface ReadyListener {
        void onReady();
    }

    public ReadyListener readyListener;

    public ReactBundleLoader(String bundlePath, boolean allowFallback, boolean waitForManifest, boolean reloadOnChange) {
        this.bundlePath = bundlePath;
        this.allowFallback = allowFallback;
        this.waitForManifest = waitForManifest;
        this.reloadOnChange = reloadOnChange;
    }

    @Override
    public String getBundleName() {
        if(manifest != null) {
            // Uses only the first bundle, so the manifest is expected to list at least one.
            return manifest.getBundles().get(0).getName();
        } else {
            return "";
        }
    }

    @Override
    public final boolean bundleExists(String name) {
        return new File(bundlePath.concat(name).concat(".bundle")).exists();
    }

    @Override
    public void setManifest(Manifest manifest) {
        this.manifest = manifest;

        // The manifest is written before the lock is taken and notifyAll runs under the lock, so a
        // loadScript that saw null and is waiting wakes up and sees the new value.
        if (waitForManifest) {
            synchronized (manifestLock) {
                manifestLock.notifyAll();
            }
        }
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    @Override
    public boolean isContextCurrent(Context context) {
        return reactInstanceManager != null && context == reactInstanceManager.getCurrentReactContext();
    }

    @Override
    public void startContextCreation(@NonNull final List<String> bundles) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // hasStartedCreatingInitialContext keeps a second request from creating another
                // context; a refused request only records contextPending.
                if (reactInstanceManager != null && !reactInstanceManager.hasStartedCreatingInitialContext()) {
                    ReactPush.prepackageTrace.start("react_push_start_create_context", "");
                    contextPending = false;
                    pendingBundles = bundles;
                    reactInstanceManager.createReactContextInBackground();
                    ReactPush.prepackageTrace.end("react_push_start_create_context", "");
                } else {
                    contextPending = true;
                }
            }
        });
    }

    @Override
    public boolean canLoad(@NonNull List<String> bundles) {
        // The requested bundles are ignored; the answer depends only on whether
        // onReactContextInitialized has run.
        return isContextReady();
    }

    @Override
    @NonNull
    public final List<String> missingBundles(List<String> bundles) {
        // Returns the names with no matching file under bundlePath, in input order; an empty input
        // gives an empty list.
        ArrayList<String> missing = new ArrayList<>();
        for (String bundle : bundles) {
            if (!new File(bundlePath.concat(bundle).concat(".bundle")).exists()) {
                missing.add(bundle);
            }
        }
        return missing;
    }

    @Override
    public Manifest getManifest() {
        return manifest;
    }

    public boolean isContextReady() {
        return contextReady;
    }

    public List<String> filterBundles(List<String> requestedBundles) {
        return requestedBundles;
    }

    public String getBundlePath() {
        // Without a manifest the name is empty, giving bundlePath + ".bundle". Any throwable, such
        // as an empty bundle list, gives "".
        String bundlePathStr = "";
        try {
            String bundleName = "";
            if(manifest != null) {
                bundleName = manifest.getBundles().get(0).getName();
            }
            bundlePathStr = bundlePath.concat(bundleName + ".bundle");
        } catch (Throwable throwable) { }
        return bundlePathStr;
    }

    @Override
    public String loadScript(JSBundleLoaderDelegate delegate) {
        if (waitForManifest) {
            synchronized (manifestLock) {
                // Waits only if no manifest is set yet. After an interrupt the load continues with
                // whatever manifest is there, which may still be null.
                if (manifest == null) {
                    try {
                        ReactPush.prepackageTrace.start("wait_manifest_lock",  "");
                        manifestLock.wait();
                    } catch (InterruptedException e) {
                        ReactPush.logger.info("pre-create ReactContext, interrupted exception");
                    } finally {
                        ReactPush.prepackageTrace.end("wait_manifest_lock",  "");
                    }
                }
            }
        }
        // React Native's file loader with the same path as file name and URL, and not loading
        // synchronously.
        JSBundleLoader loader = createFileLoader(
                getBundlePath(),
                getBundlePath(),
                false
        );
        loader.loadScript(delegate);
        // The path is recomputed, so it reflects the manifest at the time of return.
        return getBundlePath();
    }

    @NonNull
    public List<String> emptyBundleList(@NonNull String bundlesParam, boolean positive) {
        // Both parameters are ignored; Collections.emptyList is immutable.
        return Collections.emptyList();
    }

    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        contextReady = true;
        if(readyListener != null) {
            readyListener.onReady();
        }
    }
}
