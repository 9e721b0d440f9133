package com.dalveren.live.livestreaming.util.download;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/** The downloads that the live pages started (effects, stickers, images), so a closing page can stop them. */
public final class LiveDownloader {

    private static final List<Future<?>> RUNNING = new ArrayList<>();

    private LiveDownloader() {
    }

    public static synchronized void add(Future<?> download) {
        RUNNING.add(download);
    }

    /** Stops every download still running. */
    public static synchronized void cancelAll() {
        for (Future<?> download : RUNNING) {
            download.cancel(true);
        }
        RUNNING.clear();
    }
}
