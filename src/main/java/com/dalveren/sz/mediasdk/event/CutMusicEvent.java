package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/** The music that the user wants to cut, for the page of that tag. */
public class CutMusicEvent {
    public final MusicInfo musicInfo;
    public final String pageTag;

    public CutMusicEvent(MusicInfo musicInfo, String pageTag) {
        this.musicInfo = musicInfo;
        this.pageTag = pageTag;
    }
}
