package com.dalveren.live.livewrapper.sztrackingkit.mvp;

import android.content.Context;

import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker;
import com.google.gson.JsonObject;

/** A live page's list load: whether it came, or failed with which code. */
public final class PageLoadTracker {

    private PageLoadTracker() {
    }

    public static void onLoadSuccess(Context context) {
        JsonObject data = new JsonObject();
        data.addProperty("result", "success");
        StreamingTracker.track(context, "page_load", "streaming_room", "", "", data);
    }

    public static void onLoadFailed(Context context, int code) {
        JsonObject data = new JsonObject();
        data.addProperty("result", "failed");
        data.addProperty("code", code);
        StreamingTracker.track(context, "page_load", "streaming_room", "", "", data);
    }

    /** A list found no preloaded page for its first request and asked the network. */
    public static void onPreloadMissed(Context context) {
        JsonObject data = new JsonObject();
        data.addProperty("result", "preload_missed");
        StreamingTracker.track(context, "page_load", "streaming_room", "", "", data);
    }

    /** A full-screen list's first page opened with a video. */
    public static void onVideoFirst(Context context) {
        JsonObject data = new JsonObject();
        data.addProperty("result", "video_first");
        StreamingTracker.track(context, "page_load", "streaming_room", "", "", data);
    }
}
