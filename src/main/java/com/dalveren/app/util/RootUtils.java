package com.dalveren.app.util;

import java.io.File;

/**
 * Tells whether the device is rooted.
 */
public final class RootUtils {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    private RootUtils() {
    }

    /** True when an su binary or the superuser app is on the device. */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
