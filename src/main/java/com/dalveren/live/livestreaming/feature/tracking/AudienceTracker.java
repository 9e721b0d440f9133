package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.dalveren.live.livestreaming.util.StreamingSession;
import com.google.gson.JsonObject;

/** The audience rooms' tracking helpers. */
public final class AudienceTracker {

    private AudienceTracker() {
    }

    /** The top tabs' search button showed (impression) or was clicked. */
    public static void reportSearchEntry(Context context, boolean impression) {
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        StreamingTracker.track(context, impression ? "impression" : "click",
                "streaming_top_tab_page", "", "search_entry", data);
    }

    /** The audience swiped from the session it opened to another. */
    public static void trackSwipe(Context context, int itemType, int loadType, long originSessionId, long sessionId) {
        JsonObject data = new JsonObject();
        data.addProperty("item_type", itemType);
        data.addProperty("load_type", loadType);
        data.addProperty("origin_session_id", originSessionId);
        data.addProperty("session_id", sessionId);
        StreamingTracker.track(context, "action_swipe", "streaming_room", "", "", data);
    }

    /** A session of the list came into view. */
    public static void trackSessionView(Context context, long uid, int itemType, long sessionId, String source,
            String passThroughParams) {
        JsonObject data = new JsonObject();
        data.addProperty("streamer_id", uid);
        data.addProperty("item_type", itemType);
        data.addProperty("session_id", sessionId);
        data.addProperty("source", source);
        data.addProperty("ls_pass_through_params", passThroughParams);
        StreamingTracker.track(context, "view", "streaming_room", "", "", data);
    }

    /** The parts of a log line, one after another. */
    public static String join(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part);
        }
        return line.toString();
    }
}
