package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/** The music that the user chose to use, for the page of that tag. */
public class ApplyMusicEvent {
    public final MusicInfo musicInfo;
    public final String pageTag;

    public ApplyMusicEvent(MusicInfo musicInfo, String pageTag) {
        this.musicInfo = musicInfo;
        this.pageTag = pageTag;
    }
}
