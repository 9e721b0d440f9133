package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.google.gson.JsonObject;

/** Tracking of a page view: the page, the view's type and its data. */
public final class PageViewTracker {
    private PageViewTracker() {
    }

    public static void trackView(Context context, String page, int viewType, JsonObject data) {
        data.addProperty("view_type", viewType);
        StreamingTracker.track(context, "view", page, "", "", data);
    }
}
