/*
 * Once the React bundle is ready, loads the tab's module through the tab's bundle loader, using
 * the tab's listener as the load callback. It then clears the push manager's callback.
 */
package com.dalveren.app.ui.home.react;

import com.dalveren.app.react.dynamic.DynamicBundleLoader;

public final class ReactTabLoadCallback implements DynamicBundleLoader.RnBundleCallback {
    public final ReactTabView.BundleLoadListener tabRef;

    public ReactTabLoadCallback(ReactTabView.BundleLoadListener tabRef) {
        this.tabRef = tabRef;
    }

    @Override
    public final void onBundleReady() {
        ReactTabView.BundleLoadListener tabRef = this.tabRef;
        ReactTabView tabView = tabRef.tabView;
        // The module name comes from the tab at callback time, not from the time the callback was
        // built.
        tabView.bundleLoader.load(tabRef, false, 1, tabView.moduleName);
        tabView.reactPushManager.setCallback(null);
    }
}
