package com.dalveren.sz.yasea.tracking;

import android.os.SystemClock;

/**
 * The frames and bytes of one kind of media that go into the encoder and come out of it, as rates
 * over the time since the counts were reset.
 */
public abstract class TrackingData {

    private final TrackingRate in = new TrackingRate();
    private final TrackingRate out = new TrackingRate();

    public void calculateInData(int size) {
        in.add(size);
    }

    public void calculateOutData(int size) {
        out.add(size);
    }

    public int getInFps() {
        return in.fps();
    }

    public int getInBitrates() {
        return in.kbps();
    }

    public int getOutFps() {
        return out.fps();
    }

    public int getOutBitrates() {
        return out.kbps();
    }

    public void reset() {
        in.reset();
        out.reset();
    }

    /** Frames and bytes counted since a start, as frames a second and kilobits a second. */
    static final class TrackingRate {
        private long startMs = SystemClock.elapsedRealtime();
        private long frames;
        private long bytes;

        synchronized void add(int size) {
            frames++;
            bytes += size;
        }

        synchronized int fps() {
            long ms = SystemClock.elapsedRealtime() - startMs;
            return ms <= 0 ? 0 : (int) (frames * 1000 / ms);
        }

        synchronized int kbps() {
            long ms = SystemClock.elapsedRealtime() - startMs;
            return ms <= 0 ? 0 : (int) (bytes * 8 / ms);
        }

        synchronized void reset() {
            startMs = SystemClock.elapsedRealtime();
            frames = 0;
            bytes = 0;
        }
    }
}
