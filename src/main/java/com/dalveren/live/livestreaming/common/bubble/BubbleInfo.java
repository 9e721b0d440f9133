package com.dalveren.live.livestreaming.common.bubble;

import com.dalveren.live.livestreaming.feature.im.entity.StreamerToastMsg;

/** A guide bubble of the live room: its type, which tells the view it points at (7 the coin widget), and its text. */
public final class BubbleInfo {
    public final int type;
    public final String text;
    /** Where the bubble comes from: 2 when the room popped it up by itself. */
    public int source;
    /** The streamer assistant's message that a toast bubble shows, null for other bubbles. */
    public StreamerToastMsg toastMsg;

    public BubbleInfo(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
