package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.google.gson.JsonObject;

/** Reports a live room's events by their names. */
public final class RoomTracker {

    private RoomTracker() {
    }

    public static void reportEvent(Context context, String event, int pageType, JsonObject data) {
        StreamingTracker.track(context, "event", "streaming_room", String.valueOf(pageType), event, data);
    }
}
