package com.dalveren.iv.utils;

import com.dalveren.livenesscheckaurora.BuildConfig;

/** The version of the liveness check SDK, which its uploads name. */
public final class SdkInfo {

    public static final String versionName = BuildConfig.ALC_SDK_VERSION;
    /** The version as one number, two digits a part: 12.6.0.6 gives 12060006. */
    public static final int versionCode = toCode(versionName);

    private SdkInfo() {
    }

    private static int toCode(String version) {
        int code = 0;
        for (String part : version.split("\\.")) {
            code = code * 100 + Integer.parseInt(part);
        }
        return code;
    }
}
