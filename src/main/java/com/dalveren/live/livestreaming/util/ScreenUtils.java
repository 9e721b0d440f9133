package com.dalveren.live.livestreaming.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The live pages' screen checks. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Compares the screen's aspect ratio, its height changed by extraHeight pixels, with width:height:
     * below 0 when the screen is taller (narrower) than that ratio, 0 when it is that ratio.
     */
    public static int compareAspectRatio(Activity activity, int width, int extraHeight, int height) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        long screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        long screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels) + extraHeight;
        return Long.compare(screenWidth * height, screenHeight * width);
    }
}
