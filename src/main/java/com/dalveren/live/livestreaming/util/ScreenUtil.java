package com.dalveren.live.livestreaming.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Sizes of the screen that the live pages fit their views and images to. */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** The screen's width in pixels, or the given width while the display tells none. */
    public static int getScreenWidth(Context context, int defaultWidth) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels > 0 ? metrics.widthPixels : defaultWidth;
    }

    /** The screen's height in pixels, or the given height while the display tells none. */
    public static int getScreenHeight(Context context, int defaultHeight) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels > 0 ? metrics.heightPixels : defaultHeight;
    }

    /**
     * The room left at the bottom of the screen under the 9:16 video, less the reserved pixels (a
     * negative reserve adds room, as for a navigation bar drawn over the screen).
     */
    public static int getBottomSpace(Context context, int reserved) {
        int width = getScreenWidth(context, 0);
        int height = getScreenHeight(context, 0);
        return height - width * 16 / 9 - reserved;
    }
}
