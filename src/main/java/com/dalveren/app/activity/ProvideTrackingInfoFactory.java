package com.dalveren.app.activity;

import com.dalveren.app.ui.common.TrackingInfo;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

/** Provides the tracking details of the module's screen, a new one each time. */
public final class ProvideTrackingInfoFactory implements Provider<TrackingInfo> {

    public ProvideTrackingInfoFactory(ActivityModule module, Provider<EventBus> eventBus) {
    }

    @Override
    public TrackingInfo get() {
        return new TrackingInfo();
    }
}
