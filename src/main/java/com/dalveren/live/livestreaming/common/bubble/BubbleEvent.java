package com.dalveren.live.livestreaming.common.bubble;

/** What happened in the live room that the bubbles hear of: its type (4 the room went clean). */
public final class BubbleEvent {
    public final int type;

    public BubbleEvent(int type) {
        this.type = type;
    }
}
