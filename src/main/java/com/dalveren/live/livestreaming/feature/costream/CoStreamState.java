package com.dalveren.live.livestreaming.feature.costream;

/**
 * Where the host's co-stream stands: which call (its id and mode), whether the guest is connected
 * and whether the host paused it. The co-stream manager keeps it; the live screen reads it.
 */
public class CoStreamState {
    public long coStreamId;
    public CoStreamMode mode = CoStreamMode.NONE;
    public boolean connecting;
    public boolean connected;
    public boolean paused;

    public boolean isActive() {
        return mode != CoStreamMode.NONE && (connecting || connected);
    }

    public void reset() {
        coStreamId = 0L;
        mode = CoStreamMode.NONE;
        connecting = false;
        connected = false;
        paused = false;
    }
}
