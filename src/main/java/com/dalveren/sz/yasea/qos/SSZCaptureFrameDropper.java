package com.dalveren.sz.yasea.qos;

/**
 * Drops captured frames before they are encoded when they come faster than the frame rate that the
 * push's bitrate is set for: a frame closer than one frame interval to the last kept one is dropped,
 * as long as no more than maxRatio of the frames seen since the last reset are dropped.
 */
public class SSZCaptureFrameDropper {

    private final float maxRatio;
    private boolean enabled;
    private int frameRate;
    private long lastKeptUs = -1;
    private long seen;
    private long dropped;

    public SSZCaptureFrameDropper(float maxRatio) {
        this.maxRatio = maxRatio;
    }

    public synchronized void enable(boolean enable) {
        enabled = enable;
    }

    public synchronized void reset() {
        lastKeptUs = -1;
        seen = 0;
        dropped = 0;
    }

    /** The rate the encoder is set for; the bitrate (kbps) comes with it, the frame rate decides. */
    public synchronized void setRate(int bitrateKbps, int frameRate) {
        this.frameRate = frameRate;
    }

    public synchronized void destroy() {
        enabled = false;
    }

    /** Whether the frame captured at this time (microseconds) is to be dropped. */
    public synchronized boolean shouldDrop(long timestampUs) {
        if (!enabled || frameRate <= 0) {
            return false;
        }
        seen++;
        if (lastKeptUs >= 0 && timestampUs - lastKeptUs < 1_000_000L / frameRate
                && dropped + 1 <= maxRatio * seen) {
            dropped++;
            return true;
        }
        lastKeptUs = timestampUs;
        return false;
    }
}
