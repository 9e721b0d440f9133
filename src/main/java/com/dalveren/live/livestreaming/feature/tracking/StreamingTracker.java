package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

/** Tracks what the user does on the live pages: it writes each event to Android's log. */
public final class StreamingTracker {

    static final String TAG = "LiveTrack";

    private StreamingTracker() {
    }

    /** An operation (such as "click") on a page's section and target, with its data. */
    public static void track(Context context, String operation, String page, String section, String target,
            JsonObject data) {
        Log.i(TAG, operation + " " + page + "/" + section + "/" + target + " " + data);
    }

    /** A click on a feature's entrance of the host's bottom bar. */
    public static void trackEntranceClick(Context context, String id, String entrance) {
        Log.i(TAG, "click streamer_streaming_room/" + entrance + " " + id);
    }

    /** An action of the host's page, such as starting a co-stream, with its data. */
    public static void trackAction(Context context, String page, String action, JsonObject data) {
        Log.i(TAG, "action " + page + "/" + action + " " + data);
    }

    /** The same action, its data as a bundle's values. */
    public static void trackAction(Context context, String page, String action, android.os.Bundle data) {
        JsonObject json = new JsonObject();
        if (data != null) {
            for (String key : data.keySet()) {
                Object value = data.get(key);
                if (value instanceof Number) {
                    json.addProperty(key, (Number) value);
                } else if (value instanceof Boolean) {
                    json.addProperty(key, (Boolean) value);
                } else if (value != null) {
                    json.addProperty(key, String.valueOf(value));
                }
            }
        }
        trackAction(context, page, action, json);
    }

    /** An impression: the page section was shown, with the objects viewed in it. */
    public static void trackImpression(Context context, String page, String section, JsonObject data) {
        Log.i(TAG, "impression " + page + "/" + section + " " + data);
    }

    /** An impression as trackImpression, with the session's tracking info. */
    public static void trackImpressionWithInfo(Context context, String page, String section, JsonObject data,
            JsonObject trackingInfo) {
        Log.i(TAG, "impression " + page + "/" + section + " " + data + " " + trackingInfo);
    }

    /** A click on the page section, with its data. */
    public static void trackClick(Context context, String page, String section, JsonObject data) {
        track(context, "click", page, section, "", data);
    }

    /** A click as trackClick, with the session's tracking info. */
    public static void trackClickWithInfo(Context context, String page, String section, JsonObject data,
            JsonObject trackingInfo) {
        Log.i(TAG, "click " + page + "/" + section + " " + data + " " + trackingInfo);
    }
}
