package com.dalveren.app.tracking;

import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;

import java.util.Collections;

/** Tracks a page's impressions and clicks as v3 user actions. */
public final class Tracker {
    private Tracker() {
    }

    public static void trackImpression(String pageType) {
        UserActionV3.create(new TrackingEvent(Info.Companion.impression(Info.InfoBuilder.builder().withPageType(pageType), Collections.emptyList()))).log();
    }

    public static void trackClick(String pageType) {
        UserActionV3.create(new TrackingEvent(Info.Companion.click(Info.InfoBuilder.builder().withPageType(pageType), Collections.emptyList()))).log();
    }
}
