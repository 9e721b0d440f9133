package com.dalveren.live.livestreaming.audience;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;

/** Reports the live rooms that the viewer sees, with the session the viewer came in with. */
public final class AudienceViewTracker {

    private static long entrySessionId;

    private AudienceViewTracker() {
    }

    public static void setEntrySessionId(long sessionId) {
        entrySessionId = sessionId;
    }

    /** A room came into view: its streamer, its places in the list and its source. */
    public static void trackView(Context context, long streamerId, int swipeLocation,
            int contentLocation, long sessionId, String source, String lsPassThroughParams) {
        JsonObject data = new JsonObject();
        data.addProperty("streamer_id", streamerId);
        data.addProperty("location", swipeLocation);
        data.addProperty("content_location", contentLocation);
        data.addProperty("ctx_streaming_id", sessionId);
        data.addProperty("entry_streaming_id", entrySessionId);
        data.addProperty("ctx_from_source", source);
        data.addProperty("ls_pass_through_params", lsPassThroughParams);
        StreamingTracker.track(context, "view", "streaming_room", "", "", data);
    }
}
