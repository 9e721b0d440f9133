package com.dalveren.feeds.feedlibrary.rn.video.event;

import com.facebook.react.uimanager.events.Event;

/** Tells JS's video component "onPlaying". */
public class VideoPlayingEvent extends Event<VideoPlayingEvent> {

    public VideoPlayingEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onPlaying";
    }
}
