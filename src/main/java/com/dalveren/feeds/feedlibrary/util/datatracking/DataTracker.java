package com.dalveren.feeds.feedlibrary.util.datatracking;

import com.google.gson.Gson;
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

    /** Tracks the event with the model's fields as its data. */
    public static void track(String event, Object model) {
        trackEvent(event, new Gson().toJsonTree(model).getAsJsonObject());
    }
}
