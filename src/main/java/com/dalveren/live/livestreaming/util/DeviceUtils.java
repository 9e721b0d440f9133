package com.dalveren.live.livestreaming.util;

import android.os.Build;

/** The device that the live pages run on, as their requests and tracking name it. */
public final class DeviceUtils {

    /** The device's model, such as "Pixel 7". */
    public static final String deviceModel = Build.MODEL;

    private DeviceUtils() {
    }
}
