package com.dalveren.live.livestreaming.audience;

import android.content.Context;

import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.google.gson.JsonObject;

/** Reports the audience's gestures in a room. */
public final class AudienceEventReporter {

    private AudienceEventReporter() {
    }

    /** A left swipe in the room, and what it did ("scroll" when it turned a panel, else ""). */
    public static void reportSwipe(Context context, String result) {
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        data.addProperty("result", result);
        StreamingTracker.track(context, "swipe", "streaming_room", "", "swipe_left", data);
    }
}
