package com.dalveren.feeds.feedlibrary.repostrating.util;

import com.dalveren.app.application.ShopeeApplication;

/**
 * The feeds' features that the server turns on for this user, each named by its hashed key: the
 * app's feature toggles as the toggle sync stored them; a key not on it stands at off.
 */
public final class WhiteListUtils {

    private WhiteListUtils() {
    }

    public static boolean isInWhiteList(String key) {
        return ShopeeApplication.get().appUserComponent.featureToggleManager().isEnabled(key);
    }
}
