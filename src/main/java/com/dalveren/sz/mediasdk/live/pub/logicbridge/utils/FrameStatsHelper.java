package com.dalveren.sz.mediasdk.live.pub.logicbridge.utils;

import android.os.SystemClock;

/** Counts the camera's frames a second. */
public class FrameStatsHelper {
    private long periodStart;
    private int count;
    public int fps;

    /** Counts a frame; true when a second has closed and fps holds its count. */
    public boolean onFrame() {
        long now = SystemClock.elapsedRealtime();
        if (periodStart == 0) {
            periodStart = now;
        }
        count++;
        if (now - periodStart >= 1000) {
            fps = count;
            count = 0;
            periodStart = now;
            return true;
        }
        return false;
    }
}
