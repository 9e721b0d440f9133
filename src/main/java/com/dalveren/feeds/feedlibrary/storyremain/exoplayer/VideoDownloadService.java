/*
 * Extends l, passing "download_channel" to its constructor. Through b it supplies the download
 * manager held by the VideoDownloadHelper singleton; c returns null. onCreate and onStartCommand
 * log any Throwable from the superclass rather than letting it escape.
 */
package com.dalveren.feeds.feedlibrary.storyremain.exoplayer;

import android.app.Notification;
import android.content.Intent;

import com.google.android.exoplayer2.offline.g;
import com.google.android.exoplayer2.offline.l;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

import java.util.ArrayList;

public class VideoDownloadService extends l {

    @Override
    public final g b() {
        // init runs on every call to b, with this service as the context, before the helper's
        // downloadManager field is read.
        VideoDownloadHelper manager = VideoDownloadHelper.getInstance();
        manager.init(this);
        return manager.downloadManager;
    }

    @Override
    public final com.google.android.exoplayer2.scheduler.c c() {
        return null;
    }

    @Override
    public final void onCreate() {
        try {
            super.onCreate();
        } catch (Throwable throwable) {
            FeedLogger.logError(throwable, "Internal Error!!!!");
        }
        getApplicationContext();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        new ArrayList<>();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            super.onStartCommand(intent, flags, startId);
        } catch (Throwable throwable) {
            FeedLogger.logError(throwable, "Internal Error!!!!");
        }
        // START_STICKY is returned even when the superclass threw, so Android may recreate the
        // service after killing it.
        return START_STICKY;
    }

    public VideoDownloadService() {
        super("download_channel");
    }
}
