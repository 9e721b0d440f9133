package com.dalveren.feeds.feedlibrary.util;

import android.content.Context;

/** Converts the feeds' sizes in dp to the screen's pixels. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(int dp, Context context) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
