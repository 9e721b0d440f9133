package com.dalveren.feeds.feedlibrary.rn.video.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** Tells JS's video component "onProgress": the video's duration and position, in ms. */
public class ProgressEvent extends Event<ProgressEvent> {

    private final int duration;
    private final int currentPosition;

    public ProgressEvent(int viewTag, int duration, int currentPosition) {
        super(viewTag);
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    @Override
    public String getEventName() {
        return "onProgress";
    }

    @Override
    protected WritableMap getEventData() {
        WritableMap data = Arguments.createMap();
        data.putDouble("duration", duration);
        data.putDouble("currentPosition", currentPosition);
        return data;
    }
}
