package com.dalveren.live.livestreaming.util.entity;

/** The clean mode of a full-screen screen: whether its room's views are hidden, and for which session. */
public class FullScreenEntry {

    public long sessionId;
    public boolean cleanMode;

    public FullScreenEntry(long sessionId, boolean cleanMode) {
        this.sessionId = sessionId;
        this.cleanMode = cleanMode;
    }
}
