package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

/** Page names for the media SDK's tracking. */
public final class SSZMediaTrackUtils {
    private SSZMediaTrackUtils() {
    }

    /** The SDK page that came before this one in the job: a job opens on its media page, so none does. */
    public static String getPrePageName(String pageName, SSZMediaGlobalConfig globalConfig) {
        return "";
    }
}
