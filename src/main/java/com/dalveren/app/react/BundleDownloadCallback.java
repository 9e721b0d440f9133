/*
 * Retries a React bundle load from an error view. When the view's action fires, it reads the load
 * callback through a soft reference and, if that callback still exists, starts the bundle load for
 * the stored key through the holder's activity. It then clears the view's error.
 */
package com.dalveren.app.react;

import com.ixtefen.reactpush.core.LoadCallback;

import java.lang.ref.SoftReference;

public final class BundleDownloadCallback implements com.dalveren.app.react.dynamic.DynamicErrorView.RnBundleCallback {
    public final ReactActivity2.ReactPageActivityHolder callbackOwner;
    public final String bundleKey;
    /**
     * A soft reference, so the callback can be reclaimed under memory pressure. Once it is gone,
     * onAction does nothing and the error view keeps showing.
     */
    public final SoftReference<LoadCallback> bundleRef;

    public BundleDownloadCallback(ReactActivity2.ReactPageActivityHolder callback, SoftReference softReference, String str) {
        this.callbackOwner = callback;
        this.bundleRef = softReference;
        this.bundleKey = str;
    }

    @Override
    public final void onAction() {
        ReactActivity2.ReactPageActivityHolder owner = this.callbackOwner;
        // The reference is read once into a local, so the null check and the load use the same
        // object even if it is cleared in between.
        LoadCallback loadCallback = this.bundleRef.get();
        if (loadCallback != null) {
            ReactActivity2 activity = owner.activity;
            // The mode argument is 2 for the V2 runtime and 3 otherwise. The error shown
            // is cleared only after the load starts.
            activity.reactPushManager.get().loadBundle(loadCallback, false, activity.reactV2Enabled ? 2 : 3, this.bundleKey);
            activity.reactView.clearError();
        }
    }
}
