package com.dalveren.livenesscheckaurora.video;

/** The app's outlined helper of buffer offsets: index times stride, plus a base and an extra. */
public final class BufferOffsets {

    private BufferOffsets() {
    }

    public static long offsetOf(int index, int stride, long base, long extra) {
        return (long) index * stride + base + extra;
    }
}
