package com.dalveren.live.livestreaming.util;

import android.app.Activity;

/** The live pages' status bar. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBarColor(int color, Activity activity) {
        activity.getWindow().setStatusBarColor(color);
    }
}
