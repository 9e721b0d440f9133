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

    /** The reporter that the tracker's own events go to. */
    public final ExternalTracker reporter = this;

    /** Reports an event of the album with its parameters. */
    public static void reportEvent(ExternalTracker reporter, String event, com.google.gson.JsonObject params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public void trackClose(String jobId, String source, String extra) {
        Log.i(TAG, "job " + jobId + " close by " + source + " " + extra);
    }

    public void trackSingleSelect(String jobId, String mediaType, String selected, String extra) {
        Log.i(TAG, "job " + jobId + " single select " + mediaType + " " + selected);
    }

    public void trackSelectedMediaClick(String jobId, String mediaType, String extra, boolean fromBottomBar) {
        Log.i(TAG, "job " + jobId + " selected media click " + mediaType);
    }

    public void trackFolderClick(String jobId, String extra, boolean expanded) {
        Log.i(TAG, "job " + jobId + " folder click");
    }

    public void trackNextMediaInfo(com.google.gson.JsonArray media, String jobId, String extra) {
        Log.i(TAG, "job " + jobId + " next with " + media);
    }
}
