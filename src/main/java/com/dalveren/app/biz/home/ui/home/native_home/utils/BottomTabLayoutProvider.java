/*
 * Gets the first tab view of the home screen's BottomTabLayout on demand, as a Function0. It
 * resolves the home activity, its view and then the tab layout, and asks for tab index 0. A
 * missing activity, view or layout yields null, so callers must be ready for a null result.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.home.ui.home.HomeActivityView;
import com.dalveren.app.biz.home.ui.home.native_home.HomeActivityWeakReference;
import com.dalveren.app.biz.home.ui.home.native_home.view.bottomtab.BottomTabLayout;

import kotlin.jvm.functions.Function0;

// Returns the first tab view of the home BottomTabLayout, or null when it is not available.
public final class BottomTabLayoutProvider implements Function0 {
    @Override
    public final Object invoke() {
        Object aView;
        HomeActivity activity;
        HomeActivityView homeActivityView;
        BottomTabLayout tabLayout;
        // Each step can return null, and every null short-circuits to a null result rather than
        // throwing.
        activity = HomeActivityWeakReference.INSTANCE.getActivity();
        if (activity == null) {
            aView = null;
        } else {
            homeActivityView = activity.getView();
            if (homeActivityView == null) {
                aView = null;
            } else {
                tabLayout = homeActivityView.bottomTabLayout;
                if (tabLayout != null) {
                    // Index 0 is the first tab, and its view is returned as a plain Object because
                    // Function0 is untyped.
                    aView = tabLayout.getTabView(0);
                } else {
                    aView = null;
                }
            }
        }
        return aView;
    }
}
