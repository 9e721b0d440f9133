package com.dalveren.sz.mediasdk.util.track;

import android.util.Log;

/** Reports the template pages' events: it writes each to Android's log. */
public class TemplateTrackManager {
    private static final String TAG = "MediaSdkTrack";

    public enum Holder {
        INSTANCE;

        public void reportPageImpression(String jobId, String page, String prePage) {
            Log.i(TAG, "job " + jobId + " impression " + page + " from " + prePage);
        }

        public void reportTemplateExport(String jobId, String templateId, String prePage) {
            Log.i(TAG, "job " + jobId + " template " + templateId + " exported from " + prePage);
        }
    }
}
