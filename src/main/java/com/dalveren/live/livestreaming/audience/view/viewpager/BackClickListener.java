package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.view.View;

import com.dalveren.live.livestreaming.feature.tracking.CommentTracker;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The top tabs' back button (kind 0): tracks the click as the impression was tracked, then runs the
 * screen's back callback.
 */
public class BackClickListener implements View.OnClickListener {

    public final DoubleColumnFeedContainer container;
    public final Runnable callback;
    public final int kind;

    public BackClickListener(DoubleColumnFeedContainer container, Runnable callback, int kind) {
        this.container = container;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            JsonObject viewedObject = new JsonObject();
            viewedObject.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
            viewedObject.addProperty("ctx_from_source", StreamingSession.getInstance().getFromSource());
            JsonArray viewedObjects = new JsonArray();
            viewedObjects.add(viewedObject);
            JsonObject trackData = new JsonObject();
            trackData.add("viewed_objects", viewedObjects);
            CommentTracker.trackEvent(container.getContext(), "click", "streaming_top_tab_page", "", "back_button", trackData);
        }
        if (callback != null) {
            callback.run();
        }
    }
}
