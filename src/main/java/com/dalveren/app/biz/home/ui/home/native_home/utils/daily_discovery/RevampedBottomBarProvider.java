/*
 * Function0 that reads the "revamped_bottom_bar" feature toggle on each call, with no caching, and
 * returns the result boxed as an Object.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

// Reads the "revamped_bottom_bar" feature toggle.
public final class RevampedBottomBarProvider implements Function0 {
    @Override
    public final Object invoke() {
        return FeatureToggleManager.getInstance(AppContextHolder.getInstance().getContext())
                .isEnabled("revamped_bottom_bar");
    }
}
