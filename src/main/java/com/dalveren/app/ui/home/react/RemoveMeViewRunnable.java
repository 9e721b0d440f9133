/*
 * Removes the me-page placeholder views once the real page has mounted. It runs 500 ms after
 * mount. When image prefetch is on, it first takes the prefetched image out of its container. It
 * then takes the placeholder root out of the root layout and clears the prefetcher's static
 * placeholder reference.
 */
package com.dalveren.app.ui.home.react;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.react.prefetch.image.me.MeImagePrefetchToggle;
import com.dalveren.app.react.prefetch.image.me.MePagePrefetcher;
import com.dalveren.app.react.prefetch.image.me.MePrefetchImageHolder;
import com.dalveren.tw.R;

public final class RemoveMeViewRunnable implements Runnable {
    public final ReactTabView tabView;

    public RemoveMeViewRunnable(ReactTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        // The placeholder root is found by id before anything is removed.
        View meRootView = this.tabView.findViewById(R.id.ll_me_root);
        if (MeImagePrefetchToggle.INSTANCE.isEnabled()) {
            MePrefetchImageHolder imageEntity = this.tabView.mePrefetchImageHolder;
            ViewGroup meView = this.tabView.mePrefetchContainer;
            if (imageEntity != null && meView != null && imageEntity.view != null) {
                meView.removeView(imageEntity.view);
                // Clearing the holder's view makes a second run skip this step.
                imageEntity.view = null;
            }
        }
        // The static placeholderView is cleared only when the placeholder root is found and
        // removed.
        if (meRootView != null && this.tabView.rootLayout != null) {
            this.tabView.rootLayout.removeView(meRootView);
            MePagePrefetcher.placeholderView = null;
        }
    }
}
