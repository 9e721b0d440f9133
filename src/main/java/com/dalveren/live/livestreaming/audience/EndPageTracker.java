package com.dalveren.live.livestreaming.audience;

import android.content.Context;

import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

/** The end pages' tracking: the end page of a live session or a replay came into view, or was acted on. */
public final class EndPageTracker {

    private EndPageTracker() {
    }

    public static void trackReplayEndPage(Context context, long enterTime, int swipeDirection, long originSessionId,
            long sessionId) {
        JsonObject data = page(enterTime, swipeDirection, originSessionId, sessionId);
        StreamingTracker.track(context, "impression", "streaming_replay_end_page", "", "", data);
    }

    public static void trackLiveEndPage(Context context, long enterTime, int location, int swipeDirection,
            long originSessionId, long sessionId, String slideAction, boolean extraTracking) {
        JsonObject data = page(enterTime, swipeDirection, originSessionId, sessionId);
        data.addProperty("location", location);
        data.addProperty("slide_action", slideAction);
        data.addProperty("extra_tracking", extraTracking);
        StreamingTracker.track(context, "impression", "streaming_end_page", "", "", data);
    }

    public static void trackEndPageAction(Context context, long enterTime, int location, String action) {
        JsonObject data = new JsonObject();
        data.addProperty("enter_time", enterTime);
        data.addProperty("location", location);
        data.addProperty("action", action);
        StreamingTracker.track(context, "action_" + action, "streaming_end_page", "", "", data);
    }

    private static JsonObject page(long enterTime, int swipeDirection, long originSessionId, long sessionId) {
        JsonObject data = new JsonObject();
        data.addProperty("enter_time", enterTime);
        data.addProperty("swipe_direction", swipeDirection);
        data.addProperty("origin_session_id", originSessionId);
        data.addProperty("session_id", sessionId);
        return data;
    }
}
