package com.dalveren.live.livestreaming.util;

/** The tracking ids of the live pages. */
public final class TrackUtils {

    private TrackUtils() {
    }

    /** The id of the page being tracked: the live session it shows. */
    public static String getPageId() {
        return String.valueOf(StreamingSession.getInstance().sessionId);
    }
}
