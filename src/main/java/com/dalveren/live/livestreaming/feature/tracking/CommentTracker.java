package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.google.gson.JsonObject;

/** Tracks what viewers do with a live room's comments, on the streaming room page. */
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
}
