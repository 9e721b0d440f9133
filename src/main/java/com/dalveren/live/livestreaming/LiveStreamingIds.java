package com.dalveren.live.livestreaming;

/** The live pages' ids and times as the server sends them, boxed and possibly missing. */
public final class LiveStreamingIds {

    private LiveStreamingIds() {
    }

    /** A missing value counts as 0. */
    public static long longValue(Long value) {
        return value == null ? 0L : value;
    }
}
