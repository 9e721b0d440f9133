package com.dalveren.sz.mediasdk.util.track;

/** When the live camera's start began, for the time to its first frame. */
public final class TrackTimeRecorder {
    public static long startTime;

    private TrackTimeRecorder() {
    }
}
