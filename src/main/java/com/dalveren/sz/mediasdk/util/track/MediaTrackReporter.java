package com.dalveren.sz.mediasdk.util.track;

import android.util.Log;

/** Reports what the user does on the media SDK's pages: it writes each event to Android's log. */
public class MediaTrackReporter {
    private static final String TAG = "MediaSdkTrack";

    public static final class Holder {
        public static final MediaTrackReporter INSTANCE = new MediaTrackReporter();
    }

    public static MediaTrackReporter getInstance() {
        return Holder.INSTANCE;
    }

    public void reportTrimConfirm(int businessType, String prePage, String jobId, int duration, int index) {
        Log.i(TAG, "job " + jobId + " trim confirm " + duration + " ms from " + prePage);
    }

    public void reportBackClick(int businessId, String page, String prePage, String jobId, String extra) {
        Log.i(TAG, "job " + jobId + " back on " + page + " from " + prePage);
    }

    public void reportPageView(int businessType, String prePage, String jobId, int mediaCount, int selectCount,
            String templateId, int templateDuration) {
        Log.i(TAG, "job " + jobId + " template " + templateId + " preview of " + mediaCount + " media from " + prePage);
    }

    public void reportPageState(String jobId, String state, int tab) {
        Log.i(TAG, "job " + jobId + " music tab " + tab + " " + state);
    }

    public void reportMusicPause(String businessId, String page, String prePage, String jobId, String musicId, String title,
            String authorId, String rank, String tab, String position) {
        Log.i(TAG, "job " + jobId + " music " + musicId + " paused at " + position + " on " + page);
    }

    public void reportMusicPlay(String businessId, String page, String prePage, String jobId, String musicId, String title,
            String authorId, String rank, String tab) {
        Log.i(TAG, "job " + jobId + " music " + musicId + " played on " + page);
    }

    public void reportMusicPlayCompleted(String businessId, String prePage, String jobId, String musicId, String title,
            String authorId, String rank, String tab) {
        Log.i(TAG, "job " + jobId + " music " + musicId + " played to its end");
    }

    public void reportMusicUse(String businessId, String prePage, String jobId, String musicId, String title,
            String authorId, String rank, String tab) {
        Log.i(TAG, "job " + jobId + " music " + musicId + " used");
    }
}
