package com.dalveren.sz.mediasdk.external;

import android.util.Log;

/** Tracks what the user does on the media SDK's pages for the host app: it writes each event to Android's log. */
public class ExternalTracker {

    private static final String TAG = "MediaSdkTrack";

    public void trackPageAction(String jobId, String action, String extra) {
        Log.i(TAG, "job " + jobId + " action " + action + " " + extra);
    }

    public void trackPageExit(int pageType, String jobId, String pageName, String prePageName, String extra) {
        Log.i(TAG, "job " + jobId + " exit " + pageName + " type " + pageType + " from " + prePageName + " " + extra);
    }
}
