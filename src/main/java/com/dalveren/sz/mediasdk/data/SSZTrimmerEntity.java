package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/** The part of a video that the user kept in the trimmer, in milliseconds. */
public class SSZTrimmerEntity implements Serializable {
    private final long videoStartTime;
    private final long videoEndTime;

    public SSZTrimmerEntity(long videoStartTime, long videoEndTime) {
        this.videoStartTime = videoStartTime;
        this.videoEndTime = videoEndTime;
    }

    public long getVideoStartTime() {
        return videoStartTime;
    }

    public long getVideoEndTime() {
        return videoEndTime;
    }
}
