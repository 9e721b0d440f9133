package com.dalveren.live.livestreaming.util;

/** The clock that the live pages compare the server's start and end times with. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Now, in milliseconds, as the server's promotion times are. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
