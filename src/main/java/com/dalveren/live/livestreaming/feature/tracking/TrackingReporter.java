package com.dalveren.live.livestreaming.feature.tracking;

import android.util.Log;

import com.dalveren.live.livestreaming.sztracking.UpLoadEventEntity;
import com.google.gson.JsonObject;

/** Reports the live pages' performance events through the live tracking log. */
public final class TrackingReporter {

    private TrackingReporter() {
    }

    /** An event: its operation on a page's section and target, with its parameters. */
    public static void report(UpLoadEventEntity event, JsonObject params) {
        Log.i(StreamingTracker.TAG, event.operation + " " + event.page_type + "/" + event.page_section + "/"
                + event.target_type + " " + params);
    }

    /** Collects an event's parameters. */
    public static final class ParamsBuilder {
        public final JsonObject params = new JsonObject();

        public ParamsBuilder addString(String name, String value) {
            params.addProperty(name, value);
            return this;
        }
    }
}
