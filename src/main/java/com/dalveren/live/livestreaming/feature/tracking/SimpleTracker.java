package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

/** Tracks the live pages' business events: it writes each event to Android's log. */
public final class SimpleTracker {

    private SimpleTracker() {
    }

    /** The host went live, with products or none, in the region, for the session, from the source. */
    public static void trackGoLive(Context context, boolean hasProduct, String region, long sessionId,
            long streamingId, String source) {
        Log.i(StreamingTracker.TAG, "go_live has_product=" + hasProduct + " region=" + region + " session="
                + sessionId + " streaming=" + streamingId + " source=" + source);
    }

    /** An impression: the page section was shown, with the objects viewed in it. */
    public static void trackImpression(Context context, String page, String section, JsonObject data) {
        Log.i(StreamingTracker.TAG, "impression " + page + "/" + section + " " + data);
    }

    /** A click on the page section, with its data. */
    public static void trackClick(Context context, String page, String section, JsonObject data) {
        Log.i(StreamingTracker.TAG, "click " + page + "/" + section + " " + data);
    }
}
