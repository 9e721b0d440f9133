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

    /** The parts of a log line, one after another. */
    public static String join(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part);
        }
        return line.toString();
    }
}
