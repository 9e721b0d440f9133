package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.google.gson.JsonObject;

/** Tracks the audience's actions on the live pages' sections: it writes each event to the log. */
public final class CommentTracker {

    private CommentTracker() {
    }

    public static void trackImpression(Context context, String section, String target, JsonObject data) {
        StreamingTracker.track(context, "impression", "streaming_room", section, target, data);
    }

    public static void trackClick(Context context, String section, String target, JsonObject data) {
        StreamingTracker.track(context, "click", "streaming_room", section, target, data);
    }

    public static void trackSlide(Context context, String operation, String section, String target, JsonObject data) {
        StreamingTracker.track(context, operation, "streaming_room", section, target, data);
    }

    /** An operation (such as "impression") on a page's section and target, with its data. */
    public static void trackEvent(Context context, String operation, String page, String section,
            String target, JsonObject data) {
        StreamingTracker.track(context, operation, page, section, target, data);
    }
}
