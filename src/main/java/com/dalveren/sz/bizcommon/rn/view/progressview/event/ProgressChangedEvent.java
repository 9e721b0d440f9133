package com.dalveren.sz.bizcommon.rn.view.progressview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** The bar's progress moved while the user drags it: JavaScript's onMove. */
public class ProgressChangedEvent extends Event<ProgressChangedEvent> {

    private final double progress;
    private final boolean fromUser;

    public ProgressChangedEvent(int viewTag, double progress, boolean fromUser) {
        super(viewTag);
        this.progress = progress;
        this.fromUser = fromUser;
    }

    @Override
    public String getEventName() {
        return "ProgressChanged";
    }

    @Override
    protected WritableMap getEventData() {
        WritableMap data = Arguments.createMap();
        data.putDouble("progress", progress);
        data.putBoolean("fromUser", fromUser);
        return data;
    }
}
