package com.dalveren.live.livestreaming.util;

/** The live session that the app is in now: its session and streaming ids, as the live pages track them. */
public final class StreamingSession {

    private static final StreamingSession INSTANCE = new StreamingSession();

    public long sessionId;
    public long streamingId;

    private StreamingSession() {
    }

    public static StreamingSession getInstance() {
        return INSTANCE;
    }
}
