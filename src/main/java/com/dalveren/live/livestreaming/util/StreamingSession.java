package com.dalveren.live.livestreaming.util;

/**
 * The live session that the app is in now: its session and streaming ids, its shop, when its
 * stream started and the page where its host picks products, as the live pages track them.
 */
public final class StreamingSession {

    private static final StreamingSession INSTANCE = new StreamingSession();

    public long sessionId;
    public long streamingId;
    /** The user id of the stream's host. */
    public long streamerId;
    public long shopId;
    /** When the stream started, in milliseconds since the epoch. */
    public long streamingStartTime;
    public String productSelectUrl;
    /** The stream in which the viewer entered this one, and where that stream came from. */
    public long instreamId;
    public String instreamSource = "";
    /** Where the viewer came into the room from. */
    public String fromSource = "";

    private StreamingSession() {
    }

    public static StreamingSession getInstance() {
        return INSTANCE;
    }

    public String getFromSource() {
        return fromSource;
    }
}
