package com.dalveren.sz.yasea.capture;

import android.os.SystemClock;

/**
 * The camera's frame rate over its last frames: calculateCameraFps counts a frame, getCameraFps
 * gives the frames a second over the last sampleCount of them, stopFluencyStatistic starts over.
 */
public class CameraFps {
    private final long[] times;
    private int count;
    private int next;

    public CameraFps(int sampleCount) {
        times = new long[sampleCount];
    }

    public synchronized void calculateCameraFps() {
        times[next] = SystemClock.elapsedRealtime();
        next = (next + 1) % times.length;
        if (count < times.length) {
            count++;
        }
    }

    public synchronized int getCameraFps() {
        if (count < 2) {
            return 0;
        }
        long newest = times[(next - 1 + times.length) % times.length];
        long oldest = times[(next - count + times.length) % times.length];
        return newest == oldest ? 0 : (int) ((count - 1) * 1000L / (newest - oldest));
    }

    public synchronized void stopFluencyStatistic() {
        count = 0;
        next = 0;
    }
}
