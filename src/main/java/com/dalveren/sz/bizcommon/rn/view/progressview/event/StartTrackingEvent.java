package com.dalveren.sz.bizcommon.rn.view.progressview.event;

import com.facebook.react.uimanager.events.Event;

/** The user put a finger on the bar: JavaScript's onGranted. */
public class StartTrackingEvent extends Event<StartTrackingEvent> {

    public StartTrackingEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "StartTracking";
    }
}
