package com.dalveren.sz.mediasdk.external;

import android.app.ActivityManager;
import android.content.Context;

/** What the media SDK asks of the device it runs on: lite mode is a low-RAM device. */
public final class ExternalHelper {
    private ExternalHelper() {
    }

    public static boolean isLiteMode(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
