package com.dalveren.live.livestreaming.util;

import android.content.Context;

import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

/** Tracking of the host's first-stream guides. */
public final class GuideTracker {
    private GuideTracker() {
    }

    public static void trackShow(Context context, String guide, long itemId) {
        JsonObject params = new JsonObject();
        params.addProperty("guide_type", guide);
        params.addProperty("item_id", itemId);
        StreamingTracker.trackImpression(context, "streaming_room", "guide", params);
    }
}
