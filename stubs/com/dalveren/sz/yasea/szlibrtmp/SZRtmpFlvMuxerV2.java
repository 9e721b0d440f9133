/* Stand-in for the native push library's FLV muxer, which can't be had (README.md, "Stand-ins"): what QoS reads of it, the video frames handed to the RTMP publisher and not yet sent. */
package com.dalveren.sz.yasea.szlibrtmp;

import java.util.concurrent.atomic.AtomicInteger;

public class SZRtmpFlvMuxerV2 {

    private final AtomicInteger cachedVideoFrames;

    public SZRtmpFlvMuxerV2(AtomicInteger cachedVideoFrames) {
        this.cachedVideoFrames = cachedVideoFrames;
    }

    public int getVideoFrameCacheNumber() {
        return cachedVideoFrames.get();
    }
}
