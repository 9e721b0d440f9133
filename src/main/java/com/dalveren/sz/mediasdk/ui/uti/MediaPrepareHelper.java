package com.dalveren.sz.mediasdk.ui.uti;

import android.app.Activity;

/**
 * Counts the picked media that are made ready before a page opens: the callback prepares them,
 * telling the helper of each, and hears when all are ready (at once when none needs it).
 */
public class MediaPrepareHelper {

    public interface Callback {
        void onPrepare(MediaPrepareHelper helper);

        void onAllPrepared();
    }

    public final Activity activity;
    public final int total;
    public final String jobId;
    public final boolean showLoading;
    public Callback callback;
    private int prepared;

    public MediaPrepareHelper(Activity activity, int total, String jobId, boolean showLoading) {
        this.activity = activity;
        this.total = total;
        this.jobId = jobId;
        this.showLoading = showLoading;
    }

    public void start() {
        if (total == 0) {
            callback.onAllPrepared();
        } else {
            callback.onPrepare(this);
        }
    }

    public void onItemPrepared() {
        prepared++;
        if (prepared == total) {
            callback.onAllPrepared();
        }
    }
}
