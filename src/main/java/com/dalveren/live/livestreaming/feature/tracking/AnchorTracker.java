package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.util.StreamingSession;

/** Tracks the host's streaming pages. */
public final class AnchorTracker {

    private AnchorTracker() {
    }

    /** The host went live from the preview. */
    public static void trackGoLiveClick(Context context) {
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        StreamingTracker.track(context, "click", "streamer_streaming_preview", "", "go_live_button", data);
    }
}
