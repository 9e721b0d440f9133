package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.google.gson.JsonObject;

/** Tracking of the host's guidance tips (share, ...): shown, clicked, closed. */
public final class GuidanceTracking {
    private GuidanceTracking() {
    }

    private static JsonObject params(String guidance) {
        JsonObject params = new JsonObject();
        params.addProperty("guidance_type", guidance);
        return params;
    }

    public static void trackImpression(Context context, String guidance) {
        StreamingTracker.trackImpression(context, "streaming_room", "guidance_tip", params(guidance));
    }

    public static void trackClick(Context context, String guidance) {
        StreamingTracker.track(context, "click", "streaming_room", "guidance_tip", "open", params(guidance));
    }

    public static void trackClose(Context context, String guidance) {
        StreamingTracker.track(context, "click", "streaming_room", "guidance_tip", "close", params(guidance));
    }
}
