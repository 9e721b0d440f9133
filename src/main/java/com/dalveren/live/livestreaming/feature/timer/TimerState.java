package com.dalveren.live.livestreaming.feature.timer;

/**
 * A view's countdown on the live screen's clock: the clock tells it the time left, and it keeps
 * the server time and the start time that it was last started with.
 */
public abstract class TimerState implements LiveTimer.Listener {

    public long serverTime;
    public long startTime;

    protected TimerState(long serverTime, long startTime) {
        this.serverTime = serverTime;
        this.startTime = startTime;
    }

    /** Forgets the times of the last start. */
    public void reset() {
        serverTime = 0L;
        startTime = 0L;
    }
}
