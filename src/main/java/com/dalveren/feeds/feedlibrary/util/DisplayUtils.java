package com.dalveren.feeds.feedlibrary.util;

import android.content.Context;

/** Converts the feeds' sizes to the screen's pixels. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
