package com.dalveren.live.livestreaming.audience;

import android.content.Context;

import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The audience's sessions for the customer data platform: a session's impression, and the stay in
 * it, timed from markStart to the next reportStay.
 */
public final class CdpTracker {

    /** When the audience's stay in each session started, until it is reported. */
    private static final Map<Long, Long> pendingStarts = new HashMap<>();
    private static long pendingSessionId;

    private CdpTracker() {
    }

    public static void trackImpression(Context context, long uid, long enterTime, int location, long sessionId,
            String source, String passThroughParams) {
        JsonObject data = new JsonObject();
        data.addProperty("streamer_id", uid);
        data.addProperty("enter_time", enterTime);
        data.addProperty("location", location);
        data.addProperty("session_id", sessionId);
        data.addProperty("source", source);
        data.addProperty("ls_pass_through_params", passThroughParams);
        StreamingTracker.track(context, "impression", "cdp_streaming_room", "", "", data);
    }

    /** When the audience's stay in the session started, or 0 when none waits to be reported. */
    public static synchronized long getPendingTime(long sessionId) {
        Long start = pendingStarts.get(sessionId);
        return start == null ? 0L : start;
    }

    public static synchronized void markStart(long sessionId) {
        pendingStarts.put(sessionId, System.currentTimeMillis());
        pendingSessionId = sessionId;
    }

    /** Reports the stay that waits, which ends now, and forgets it. */
    public static synchronized void reportStay(Context context, long enterTime, int location, boolean bySwipe,
            long extraDuration) {
        Long start = pendingStarts.remove(pendingSessionId);
        if (start == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("session_id", pendingSessionId);
        data.addProperty("enter_time", enterTime);
        data.addProperty("location", location);
        data.addProperty("by_swipe", bySwipe);
        data.addProperty("stay_duration", System.currentTimeMillis() - start + extraDuration);
        StreamingTracker.track(context, "stay", "cdp_streaming_room", "", "", data);
    }
}
