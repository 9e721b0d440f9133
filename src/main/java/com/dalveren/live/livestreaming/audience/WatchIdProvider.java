package com.dalveren.live.livestreaming.audience;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Gives each watched session one id for all reports of that watch. */
public final class WatchIdProvider {

    private static final Map<Long, String> WATCH_IDS = new ConcurrentHashMap<>();

    private WatchIdProvider() {
    }

    public static String getWatchId(Context context, long sessionId) {
        return WATCH_IDS.computeIfAbsent(sessionId, id -> id + "_" + UUID.randomUUID());
    }
}
