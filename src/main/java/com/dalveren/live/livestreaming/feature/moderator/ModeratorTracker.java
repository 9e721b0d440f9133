package com.dalveren.live.livestreaming.feature.moderator;

import android.content.Context;

import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

/** Tracking of the host's add-moderator popup. */
public final class ModeratorTracker {
    private ModeratorTracker() {
    }

    /** The popup's page: removing a moderator, or adding one. */
    public static String getPageType(boolean wasModerator) {
        return wasModerator ? "remove_moderator_popup" : "add_moderator_popup";
    }

    public static void trackPopupAction(Context context, boolean wasModerator, long uid, String action) {
        JsonObject params = new JsonObject();
        params.addProperty("user_id", uid);
        params.addProperty("action", action);
        StreamingTracker.track(context, "click", getPageType(wasModerator), "", action, params);
    }
}
