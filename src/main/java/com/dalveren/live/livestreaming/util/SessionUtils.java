package com.dalveren.live.livestreaming.util;

import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;

/** The logged-in user's keys for what the live pages keep per user. */
public final class SessionUtils {

    private SessionUtils() {
    }

    /** The key of the logged-in user: the user id ("0" when no one is logged in). */
    public static String getUserKey() {
        return String.valueOf(ShopeeRegionUtils.getUserId());
    }
}
