package com.dalveren.live.utils;

import com.dalveren.live.playerwrapper.interfaces.VideoPlayer;

/**
 * Keeps the player of the room the audience left, so the next room of the same stream can play on
 * it instead of starting a new one; release() stops and frees it.
 */
public final class LivePlayerCache {

    private static final LivePlayerCache INSTANCE = new LivePlayerCache();

    /** The player kept for the next room, or null. */
    private VideoPlayer player;

    private LivePlayerCache() {
    }

    public static LivePlayerCache getInstance() {
        return INSTANCE;
    }

    /** Stops and destroys the kept player; nothing is kept afterwards. */
    public synchronized void release() {
        VideoPlayer kept = player;
        player = null;
        if (kept != null) {
            kept.stop(true, true);
            kept.destroy();
        }
    }
}
