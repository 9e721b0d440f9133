/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the SDK's screen measures. */
package com.dalveren.sz.mediasdk.kv.internal;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
