package com.dalveren.sz.mediasdk.external;

import android.util.Log;

/** Tracks what the user does on the media SDK's pages for the host app: it writes each event to Android's log. */
public class ExternalTracker implements ExternalEventListener {

    private static final String TAG = "MediaSdkTrack";

    public void trackPageAction(String jobId, String action, String extra) {
        Log.i(TAG, "job " + jobId + " action " + action + " " + extra);
    }

    public void trackPageExit(int pageType, String jobId, String pageName, String prePageName, String extra) {
        Log.i(TAG, "job " + jobId + " exit " + pageName + " type " + pageType + " from " + prePageName + " " + extra);
    }

    @Override
    public void onTemplatePreviewStateChanged(String jobId, String templateId, boolean showing) {
        Log.i(TAG, "job " + jobId + " template preview " + templateId + (showing ? " shown" : " hidden"));
    }

    @Override
    public void onTemplatePreviewBack(String jobId, String templateId) {
        Log.i(TAG, "job " + jobId + " template preview " + templateId + " back");
    }
}
