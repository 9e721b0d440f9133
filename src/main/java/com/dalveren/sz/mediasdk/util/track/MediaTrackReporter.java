package com.dalveren.sz.mediasdk.util.track;

import android.util.Log;

/** Reports what the user does on the media SDK's pages: it writes each event to Android's log. */
public class MediaTrackReporter {
    private static final String TAG = "MediaSdkTrack";

    public enum Holder {
        INSTANCE;

        public void reportTrimConfirm(int businessType, String prePage, String jobId, int duration, int index) {
            Log.i(TAG, "job " + jobId + " trim confirm " + duration + " ms from " + prePage);
        }

        public void reportBackClick(int businessId, String page, String prePage, String jobId, String extra) {
            Log.i(TAG, "job " + jobId + " back on " + page + " from " + prePage);
        }

        public void reportPageView(int businessType, String prePage, String jobId, int mediaCount, int selectCount,
                String templateId, int templateDuration) {
            Log.i(TAG, "job " + jobId + " template " + templateId + " preview of " + mediaCount + " media from "
                    + prePage);
        }
    }
}
