package com.dalveren.sz.mediasdk.util.track;

import android.text.TextUtils;

import com.appsflyer.internal.interfaces.IAFz3z;

/** The page that a media page was opened from, for its reports: the page it was told, else none. */
public class TrackPageUtils {
    public static IAFz3z perfEntry;

    public static String getPrePage(String jobId, String pageId) {
        return TextUtils.isEmpty(pageId) ? "" : pageId;
    }
}
