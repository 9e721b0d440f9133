package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

/** The older event reports of the live pages (an event name, a type and its data), written to Android's log. */
public final class LegacyTracker {

    private LegacyTracker() {
    }

    public static void report(Context context, String event, int type, JsonObject data) {
        Log.i(StreamingTracker.TAG, event + " type=" + type + " " + data);
    }
}
