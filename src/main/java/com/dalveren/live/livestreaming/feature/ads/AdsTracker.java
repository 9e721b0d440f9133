package com.dalveren.live.livestreaming.feature.ads;

import android.content.Context;

import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

/** Tracking of the host's promote bubble. */
public final class AdsTracker {
    private AdsTracker() {
    }

    public static void trackBubbleImpression(Context context, boolean adsEnabled, String text, boolean highlighted) {
        JsonObject params = new JsonObject();
        params.addProperty("ads_enabled", adsEnabled);
        params.addProperty("text", text);
        params.addProperty("is_highlight", highlighted);
        StreamingTracker.trackImpression(context, "streaming_room", "promote_bubble", params);
    }
}
