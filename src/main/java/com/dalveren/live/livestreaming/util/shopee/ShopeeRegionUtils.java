package com.dalveren.live.livestreaming.util.shopee;

import com.dalveren.app.application.ShopeeApplication;

import java.util.Arrays;
import java.util.Locale;

/** The app's region and the rules that hang on it, and the user that the live pages serve. */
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

    /** The callback a live page hands the account side while it runs; cleared when the page ends. */
    public static Object callback;

    private ShopeeRegionUtils() {
    }

    public static String getRegion() {
        return REGION;
    }

    /** The app, as the live pages' context. */
    public static android.content.Context getApplicationContext() {
        return ShopeeApplication.get();
    }

    /** The device's id as the app's device store keeps it, or "" when it can't be read. */
    public static String getDeviceID() {
        try {
            return ShopeeApplication.get().component.deviceStore().getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAccountType() {
        return accountType;
    }

    /** The logged-in user's id, or 0 when no one is logged in or the login can't be read. */
    public static long getUserId() {
        try {
            return ShopeeApplication.get().component.userInfo().getUserId();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The logged-in user's shop id, or 0 when no one is logged in or the login can't be read. */
    public static long getShopId() {
        try {
            return ShopeeApplication.get().component.userInfo().getShopId();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean isPhRegion() {
        return "PH".equals(REGION);
    }

    public static boolean isMyRegion() {
        return "MY".equals(REGION);
    }

    public static boolean isSgRegion() {
        return "SG".equals(REGION);
    }

    public static boolean isTaiwan() {
        return "TW".equals(REGION);
    }

    public static boolean isThRegion() {
        return "TH".equals(REGION);
    }

    public static boolean isIndonesia() {
        return "ID".equals(REGION);
    }

    public static boolean isVietnam() {
        return "VN".equals(REGION);
    }

    public static boolean isBrazil() {
        return "BR".equals(REGION);
    }

    /** The language that the user reads the app in, such as "zh-TW". */
    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    public static boolean isRestrictedRegion() {
        return Arrays.asList(System.getProperty(RESTRICTED_REGIONS_SETTING, "").split(",")).contains(REGION);
    }

    /** A new id that names one request of this device, such as one question to a host. */
    public static String generateUuid() {
        return java.util.UUID.randomUUID().toString();
    }
}
