package com.dalveren.app.react;

import com.ixtefen.reactpush.core.LoadCallback;

import java.lang.ref.SoftReference;

public final class BundleDownloadCallback implements com.dalveren.app.react.dynamic.DynamicBundleLoader.RnBundleCallback {
    public final ReactActivity2.PageLoadCallback callbackOwner;
    public final String bundleKey;
    public final SoftReference<LoadCallback> bundleRef;

    public BundleDownloadCallback(ReactActivity2.PageLoadCallback callback, SoftReference softReference, String str) {
        this.callbackOwner = callback;
        this.bundleRef = softReference;
        this.bundleKey = str;
    }

    @Override
    public final void onBundleReady() {
        ReactActivity2.PageLoadCallback owner = this.callbackOwner;
        // The callback is held softly. If it has been collected, nothing loads and the loading
        // state is left unchanged.
        LoadCallback loadCallback = this.bundleRef.get();
        if (loadCallback != null) {
            ReactActivity2 activity = owner.this$0;
            // The mode argument is 2 for a preloaded activity and 3 otherwise. The loading state
            // is cleared only after the load starts.
            activity.bundleLoaderProvider.get().loadBundle(loadCallback, false, activity.isPreload ? 2 : 3, this.bundleKey);
            activity.loadingStateProvider.get().setState(null);
        }
    }
}
