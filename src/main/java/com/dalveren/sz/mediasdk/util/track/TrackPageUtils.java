package com.dalveren.sz.mediasdk.util.track;

import android.text.TextUtils;

import com.appsflyer.internal.interfaces.IAFz3z;

/** The page that a media page was opened from, for its reports: the page it was told, else none. */
public class TrackPageUtils {
    public static IAFz3z perfEntry;

    public static String getPrePage(String jobId, String pageId) {
        return TextUtils.isEmpty(pageId) ? "" : pageId;
    }

    /** The page name that a media page reports under: its page key, else the job's. */
    public static String getPageName(String jobId, String pageKey) {
        return TextUtils.isEmpty(pageKey) ? "" : pageKey;
    }

    /** The business type of a business id, 0 when it is none. */
    public static int getBizType(String businessId) {
        try {
            return TextUtils.isEmpty(businessId) ? 0 : Integer.parseInt(businessId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
