package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import java.io.Serializable;

/** The part of a video that the user kept in the trimmer, in milliseconds. */
public class SSZTrimmerEntity implements Serializable {
    private final long videoStartTime;
    private final long videoEndTime;
    /** Where the trimmer was opened from (1: the album). */
    public int fromSource;
    /** The trimmer's state: the whole range and the chosen part. */
    public transient TrimVideoParams trimVideoParams;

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
