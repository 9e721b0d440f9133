package com.dalveren.feeds.feedlibrary.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Facts about this device's display. */
public final class DeviceUtils {

    /** Displays lower than this, in dp, are small: the post screens use their compact layouts. */
    private static final int SMALL_SCREEN_HEIGHT_DP = 640;

    private DeviceUtils() {
    }

    public static boolean isSmallScreen() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.heightPixels / metrics.density < SMALL_SCREEN_HEIGHT_DP;
    }
}
