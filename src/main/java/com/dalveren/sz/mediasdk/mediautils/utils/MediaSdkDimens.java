package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.Context;

/** The media SDK's dimensions: dp in pixels, as ScreenUtils measures them. */
public final class MediaSdkDimens {
    private MediaSdkDimens() {
    }

    public static int dp2px(int dp, Context context) {
        return ScreenUtils.dpToPx(dp, context);
    }
}
