/*
 * Samples frame timing: once() is called once per frame and counts frames since the start of a
 * window. After at least 4000 ms it reports whether the average rate was 12 fps or less, and the
 * next call starts a new window.
 */
package com.dalveren.sz.yasea.capture;

import android.os.SystemClock;

public class SSZCameraFpsCheck {

    private static final int FPS_REPORT_INTERVAL_IN_MS = 4000;
    private static final int FPS_LOW_VALUE = 12;

    private long mLastFpsCheckTime = 0;
    private int mVideoFpsCount = 0;

    public boolean once() {
        // # fps statistic.
        if (0 == mVideoFpsCount) {
            mLastFpsCheckTime = SystemClock.elapsedRealtime();
        }
        final long intervalInMs = SystemClock.elapsedRealtime() - mLastFpsCheckTime;

        ++mVideoFpsCount;

        // # FPS report
        if (intervalInMs >= FPS_REPORT_INTERVAL_IN_MS) {
            // fps is too slow
            boolean isFpsLow = false;
            // For example, 48 frames over 4000 ms gives 12 fps, which counts as low, while 52
            // frames gives 13.
            if ((int) ((float) mVideoFpsCount * 1000 / intervalInMs) <= FPS_LOW_VALUE) {
                isFpsLow = true;
            }
            mVideoFpsCount = 0;
            return isFpsLow;
        }
        return false;
    }

    public void reset() {
        mLastFpsCheckTime = 0;
        mVideoFpsCount = 0;
    }
}
