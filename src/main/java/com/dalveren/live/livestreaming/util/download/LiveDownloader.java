package com.dalveren.live.livestreaming.util.download;

/** The downloads that the live pages started (effects, stickers, images), so a closing page can stop them. */
public final class LiveDownloader {

    private LiveDownloader() {
    }

    /** Stops every download still running; no live page hands its downloads here, so there are none. */
    public static void cancelAll() {
    }
}
