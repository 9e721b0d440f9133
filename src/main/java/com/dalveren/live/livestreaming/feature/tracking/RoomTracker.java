package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.dalveren.live.livestreaming.sztracking.UpLoadEventEntity;
import com.google.gson.JsonObject;

/** Tracks what the audience does in a live room: it writes each event to Android's log. */
public final class RoomTracker {

    private RoomTracker() {
    }

    /** The room's tracking params of an entry from the top tabs, or from elsewhere. */
    public static JsonObject build(boolean isTopTabs) {
        JsonObject params = new JsonObject();
        params.addProperty("is_top_tabs", isTopTabs);
        return params;
    }

    /** An event of the room, of the kind given (0 a click), with its data. */
    public static void track(Context context, String event, int kind, JsonObject data) {
        StreamingTracker.track(context, kind == 0 ? "click" : "impression", "streaming_room", "",
                event, data);
    }

    /** An event of the entity's operation, page and target, with its data. */
    public static void trackEvent(UpLoadEventEntity event, JsonObject data) {
        TrackingReporter.report(event, data);
    }
}
