package com.dalveren.live.livestreaming.audience;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;

/** Reports what the audience sees in the replay rooms. */
public final class AudienceReporter {

    private AudienceReporter() {
    }

    /** A replay was shown: its streamer, its place in the list swiped through and its source. */
    public static void trackReplayShow(Context context, long streamerId, int swipeLocation,
            long sessionId, String source, String lsPassThroughParams) {
        JsonObject object = new JsonObject();
        object.addProperty("streamer_id", streamerId);
        object.addProperty("ctx_streaming_id", sessionId);
        object.addProperty("location", swipeLocation);
        object.addProperty("ctx_from_source", source);
        object.addProperty("ls_pass_through_params", lsPassThroughParams);
        StreamingTracker.track(context, "action_ls_show", "streaming_room_replay", "", "", object);
    }
}
