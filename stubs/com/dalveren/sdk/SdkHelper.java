// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk;

import android.text.TextUtils;

import com.dalveren.sz.graphics.eglrender.EglBase;

/**
 * The SDK's helpers for the media pages: the EGL base that they share, the page that a page was
 * opened from (the one it was told, since the SDK keeps no page stack) and the business id as its
 * trackers name it.
 */
public final class SdkHelper {
    public static EglBase sharedEglBase;

    public static String getPreviousPage(String jobId, String fromPage) {
        return TextUtils.isEmpty(fromPage) ? "" : fromPage;
    }

    public static int toTrackId(int businessId) {
        return businessId;
    }
}
