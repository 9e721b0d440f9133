/*
 * Common interface that lets FrameEncodeTask swap between NV21 and bitmap encoders.
 */
package com.dalveren.livenesscheckaurora.video;

public interface FrameEncoder {
    boolean encodeFrame(int width, int height, int rowStride, byte[] data);

    byte[] finish();

    void reset();

    void release();
}
