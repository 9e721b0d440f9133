/*
 * Tears down the tab's React view. It detaches the compat root view's view from the root layout
 * and unmounts the React application from whichever root view exists. It then clears
 * compatRootView, so a second run does nothing.
 */
package com.dalveren.app.ui.home.react;

import android.view.View;

import com.facebook.shopee.react.ReactRootView;
import com.dalveren.rncompat.compat.CompatReactRootView;

public final class RemoveReactViewRunnable implements Runnable {
    public final ReactTabView tabView;

    public RemoveReactViewRunnable(ReactTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        CompatReactRootView reactHolder = this.tabView.compatRootView;
        if (reactHolder != null) {
            View reactRoot = reactHolder.getView();
            // The view is detached before the application is unmounted, and rootLayout must be
            // non-null at this point.
            this.tabView.rootLayout.removeView(reactRoot);
            CompatReactRootView currentHolder = this.tabView.compatRootView;
            ReactRootView shopeeRootView = currentHolder.shopeeRootView;
            // The first root view is preferred, and rootView is unmounted only when the first one
            // is null.
            if (shopeeRootView != null) {
                shopeeRootView.unmountReactApplication();
            } else {
                com.facebook.react.ReactRootView rootView = currentHolder.rootView;
                if (rootView != null) {
                    rootView.unmountReactApplication();
                }
            }
            // compatRootView is cleared last because the unmount steps above still read it.
            this.tabView.compatRootView = null;
        }
    }
}
