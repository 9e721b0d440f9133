/*
 * Bundle-ready callback that holds its load callback through a SoftReference. If the memory system
 * has reclaimed that reference by the time the bundle is ready, it does nothing. Otherwise it
 * loads the module named by tag and clears the push manager's callback.
 */
package com.dalveren.app.ui.home.react;

import com.ixtefen.reactpush.core.LoadCallback;
import com.dalveren.app.react.dynamic.DynamicBundleLoader;

import java.lang.ref.SoftReference;

public final class ReactTabSoftLoadCallback implements DynamicBundleLoader.RnBundleCallback {
    public final ReactTabView.BundleLoadListener tabRef;
    public final SoftReference viewRef;
    public final String tag;

    public ReactTabSoftLoadCallback(ReactTabView.BundleLoadListener tabRef, SoftReference viewRef, String tag) {
        this.tabRef = tabRef;
        this.viewRef = viewRef;
        this.tag = tag;
    }

    @Override
    public final void onBundleReady() {
        ReactTabView.BundleLoadListener tab = this.tabRef;
        // The referent is cast to LoadCallback, so the SoftReference must wrap one.
        LoadCallback callback = (LoadCallback) this.viewRef.get();
        // If the callback was reclaimed, the push manager's callback is also left in place.
        if (callback != null) {
            ReactTabView reactTabView = tab.tabView;
            // The module is chosen by the stored tag, not by the tab's module name.
            reactTabView.bundleLoader.load(callback, false, 1, this.tag);
            reactTabView.reactPushManager.setCallback(null);
        }
    }
}
