package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.dalveren.live.livestreaming.util.StreamingSession;
import com.google.gson.JsonObject;

/** Tracking of the host's stream going live and ending. */
public final class LiveTracking {
    private LiveTracking() {
    }

    public static void trackLiveStatus(Context context, boolean live) {
        JsonObject params = new JsonObject();
        params.addProperty("streaming_id", StreamingSession.getInstance().streamingId);
        params.addProperty("is_live", live);
        StreamingTracker.track(context, "action", "streaming_room", "", live ? "live_start" : "live_end", params);
    }
}
