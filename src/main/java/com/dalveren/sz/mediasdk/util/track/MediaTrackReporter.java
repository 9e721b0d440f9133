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

    /** The session that the album's next-click with a product is reported under. */
    public final String sessionId = java.util.UUID.randomUUID().toString();

    /** The reporter of the events of the tracking's second version, which go to the same log. */
    public final MediaTrackReporter v2Reporter = this;

    /** Reports an event object, whose text holds its name and values. */
    public void report(Object event) {
        Log.i(TAG, String.valueOf(event));
    }

    public void trackBackClick(String pageType, Integer bizType, String prePage, String jobId, String extra,
            String mediaType) {
        Log.i(TAG, "job " + jobId + " back on " + pageType + " from " + prePage + " media " + mediaType);
    }

    public void trackPageEnter(int mediaType, String businessId, String page, String pageName, String jobId,
            String source, String extra, String enterType, boolean fromSwitch, boolean firstEnter) {
        Log.i(TAG, "job " + jobId + " enter " + page + " (" + pageName + ") by " + enterType + " media " + mediaType);
    }

    public void trackNextClick(Integer bizType, int totalDuration, int count, String page, String prePage, String jobId,
            Object mediaTypes, Object mediaDurations, String mediaType) {
        Log.i(TAG, "job " + jobId + " next on " + page + " with " + count + " media of " + totalDuration + " ms");
    }

    public void trackNextClickWithProduct(String jobId, Integer bizType, String page, String prePage, String sessionId,
            int totalDuration, Object mediaTypes, Object mediaDurations, int count, String mediaType, long shopId,
            long itemId) {
        Log.i(TAG, "job " + jobId + " next on " + page + " with " + count + " media of item " + shopId + "/" + itemId);
    }

    public void trackFinishSelect(int bizType, String page, String pageName, String jobId, int videoCount,
            int photoCount, int trimmedCount, int cropImageCount) {
        Log.i(TAG, "job " + jobId + " finish select on " + page + ": " + videoCount + " videos, " + photoCount
                + " photos, " + trimmedCount + " trimmed, " + cropImageCount + " cropped");
    }

    /** The media processing event, its values in the order the page gives them. */
    public void trackMediaProcess(Object... values) {
        Log.i(TAG, "media process " + java.util.Arrays.toString(values));
    }

    public void trackUnselectMedia(int bizType, int duration, int index, String pageType, String prePage,
            String jobId, String action, String mediaType) {
        Log.i(TAG, "job " + jobId + " unselect " + mediaType + " at " + index + " by " + action);
    }

    public void trackFolderClick(int bizType, int index, String page, String pageName, String jobId, String folderType,
            String extra) {
        Log.i(TAG, "job " + jobId + " folder click on " + page + " (" + folderType + ")");
    }
}
