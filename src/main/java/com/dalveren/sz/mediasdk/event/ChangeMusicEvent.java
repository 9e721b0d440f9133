package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/** The music chosen or toggled on one tab of a music page, for the page's other tabs; reset drops their choice. */
public class ChangeMusicEvent {
    public final MusicInfo musicInfo;
    public final String tabId;
    public final boolean reset;
    public final String pageTag;

    public ChangeMusicEvent(MusicInfo musicInfo, String tabId, boolean reset, String pageTag) {
        this.musicInfo = musicInfo;
        this.tabId = tabId;
        this.reset = reset;
        this.pageTag = pageTag;
    }
}
