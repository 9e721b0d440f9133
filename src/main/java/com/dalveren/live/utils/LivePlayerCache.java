package com.dalveren.live.utils;

/**
 * Keeps the player of the room the audience left, so the next room of the same stream can play on
 * it instead of starting a new one. Nothing of the first commit hands it a player, so it keeps none.
 */
public final class LivePlayerCache {

    private static final LivePlayerCache INSTANCE = new LivePlayerCache();

    private LivePlayerCache() {
    }

    public static LivePlayerCache getInstance() {
        return INSTANCE;
    }

    /** Stops and frees the kept player: none is kept. */
    public void release() {
    }
}
