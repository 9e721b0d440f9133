package com.dalveren.live.livestreaming.util.shopee;

import com.dalveren.app.application.ShopeeApplication;

import java.util.Arrays;

/** The app's region and the rules that hang on it. */
public final class ShopeeRegionUtils {

    /** The setting (a system property) that lists, comma-separated, the regions where streamers create no vouchers. */
    public static final String RESTRICTED_REGIONS_SETTING = "live.restricted.regions";

    /** The region this build serves, as the app's API and tracking give it. */
    private static final String REGION = "TW";

    /** Where the live page was opened from, as tracking gives it; none here. */
    public static String trackingSource = "";

    /** Where the host's live page was opened from this time; a launch without one takes trackingSource. */
    public static String fromSource = "";

    /** The signed-in account's type, as the performance reports give it; none here. */
    public static String accountType = "";

    private ShopeeRegionUtils() {
    }

    public static String getRegion() {
        return REGION;
    }

    /** The signed-in user's id, as the app's user info holds it. */
    public static long getUserId() {
        return ShopeeApplication.get().component.userInfo().getUserId();
    }

    public static String getAccountType() {
        return accountType;
    }

    public static boolean isRestrictedRegion() {
        return Arrays.asList(System.getProperty(RESTRICTED_REGIONS_SETTING, "").split(",")).contains(REGION);
    }
}
