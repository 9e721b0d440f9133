package com.dalveren.app.util;

import com.dalveren.app.application.ShopeeApplication;

/** App-wide switches. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Whether the app reports installs and uninstalls to AppsFlyer: a feature toggle, off by default. */
    public static boolean isEnabled() {
        return ShopeeApplication.get().component.featureToggleManager().isEnabled("appsflyer_enabled", false);
    }
}
