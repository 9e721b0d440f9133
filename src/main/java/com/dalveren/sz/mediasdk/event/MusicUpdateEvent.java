package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/** The music that a music page now previews, or gave up. */
public class MusicUpdateEvent {
    public final MusicInfo musicInfo;

    public MusicUpdateEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
