package com.dalveren.live.livestreaming.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Sizes of the screen that the live pages fit their views and images to. */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** A width no wider than the screen. */
    public static int adjustWidth(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(width, metrics.widthPixels);
    }

    /** A height no taller than the screen. */
    public static int adjustHeight(Context context, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(height, metrics.heightPixels);
    }
}
