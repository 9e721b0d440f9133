package com.dalveren.feeds.feedlibrary.rn.video.event;

import com.facebook.react.uimanager.events.Event;

/** Tells JS's video component "onBuffering". */
public class BufferStartEvent extends Event<BufferStartEvent> {

    public BufferStartEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onBuffering";
    }
}
