package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.Context;

/** The media SDK's screen measures. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** dp in pixels on the context's display, rounded. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
