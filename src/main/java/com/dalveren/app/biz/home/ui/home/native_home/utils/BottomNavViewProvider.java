/*
 * Gets the first tab view of the home screen's bottom navigation bar on demand, as a Function0. It
 * walks from the home activity to its view, then to the BottomNavView, and asks for tab index 0. A
 * missing link at any step gives null, so callers must handle null.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.home.ui.home.HomeActivityView;
import com.dalveren.app.biz.home.ui.home.bottom.BottomNavView;
import com.dalveren.app.biz.home.ui.home.native_home.HomeActivityWeakReference;

import kotlin.jvm.functions.Function0;

// Returns the first tab view of the home BottomNavView, or null when it is not available.
public final class BottomNavViewProvider implements Function0 {
    @Override
    public final Object invoke() {
        Object aView;
        HomeActivity activity;
        HomeActivityView homeActivityView;
        BottomNavView bottomNavView;
        // getActivity can return null when no home activity is available, so each link in the
        // chain is checked before use.
        activity = HomeActivityWeakReference.INSTANCE.getActivity();
        if (activity == null) {
            aView = null;
        } else {
            homeActivityView = activity.getView();
            if (homeActivityView == null) {
                aView = null;
            } else {
                bottomNavView = homeActivityView.bottomNavView;
                if (bottomNavView != null) {
                    // Index 0 is the first tab, and its view is returned as a plain Object because
                    // Function0 is untyped.
                    aView = bottomNavView.getTabView(0);
                } else {
                    aView = null;
                }
            }
        }
        return aView;
    }
}
