package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/** The user asks again for a music download that failed. */
public class RetryDownloadEvent {
    public final MusicInfo musicInfo;

    public RetryDownloadEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
