package com.dalveren.sz.bizcommon.rn.view.progressview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** The user let go of the bar, at this progress: JavaScript's onRelease. */
public class StopTrackingEvent extends Event<StopTrackingEvent> {

    private final double progress;

    public StopTrackingEvent(int viewTag, double progress) {
        super(viewTag);
        this.progress = progress;
    }

    @Override
    public String getEventName() {
        return "StopTracking";
    }

    @Override
    protected WritableMap getEventData() {
        WritableMap data = Arguments.createMap();
        data.putDouble("progress", progress);
        return data;
    }
}
