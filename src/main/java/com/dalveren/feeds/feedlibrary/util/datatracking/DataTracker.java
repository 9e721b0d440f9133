package com.dalveren.feeds.feedlibrary.util.datatracking;

import com.google.gson.JsonObject;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

/** The feeds' user events, written to the feeds' log under the tag "DataTracker". */
public final class DataTracker {

    private DataTracker() {
    }

    public static void trackEvent(String event, JsonObject data) {
        FeedLogger.i("DataTracker", event + " " + data);
    }

    public static void track(String event, JsonObject data) {
        trackEvent(event, data);
    }
}
