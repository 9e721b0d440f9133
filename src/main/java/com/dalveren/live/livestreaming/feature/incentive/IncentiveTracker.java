package com.dalveren.live.livestreaming.feature.incentive;

import android.content.Context;

import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

/** Tracking of the host's incentive bubble; the bubble pops up by itself at most once a stream. */
public final class IncentiveTracker {
    public static boolean autoPopped;

    private IncentiveTracker() {
    }

    public static void markAutoPopped() {
        autoPopped = true;
    }

    public static void trackBubbleImpression(Context context) {
        JsonObject params = new JsonObject();
        params.addProperty("is_auto", autoPopped);
        StreamingTracker.trackImpression(context, "streaming_room", "incentive_bubble", params);
    }
}
