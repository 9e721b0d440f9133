package com.dalveren.feeds.feedlibrary.util.datatracking.trim;

import com.google.gson.JsonObject;
import com.dalveren.feeds.feedlibrary.util.datatracking.DataTracker;

/** The trim events of a video being edited, each named with the prefix of the screen it is told for. */
public class FeedTrimTracker implements TrimTracker {
    private final String prefix;

    public FeedTrimTracker() {
        this("feed_video_trim");
    }

    protected FeedTrimTracker(String prefix) {
        this.prefix = prefix;
    }

    private void track(String action, long duration, JsonObject data) {
        data.addProperty("video_duration", duration);
        DataTracker.trackEvent(prefix + "_" + action, data);
    }

    @Override
    public void trackEnter(long duration) {
        track("enter", duration, new JsonObject());
    }

    @Override
    public void trackView(String source, long duration, boolean muted) {
        JsonObject data = new JsonObject();
        data.addProperty("from_source", source);
        data.addProperty("is_mute", muted);
        track("view", duration, data);
    }

    @Override
    public void trackLineDrag(long duration) {
        track("drag_line", duration, new JsonObject());
    }

    @Override
    public void trackLeftThumbDrag(long duration) {
        track("drag_left", duration, new JsonObject());
    }

    @Override
    public void trackRightThumbDrag(long duration) {
        track("drag_right", duration, new JsonObject());
    }

    @Override
    public void trackFrameScroll(long duration) {
        track("scroll_frame", duration, new JsonObject());
    }

    @Override
    public void trackDone(long duration, long trimmedDuration, boolean muted) {
        JsonObject data = new JsonObject();
        data.addProperty("trimmed_duration", trimmedDuration);
        data.addProperty("is_mute", muted);
        track("done", duration, data);
    }

    @Override
    public void trackBack(long duration, long trimmedDuration) {
        JsonObject data = new JsonObject();
        data.addProperty("trimmed_duration", trimmedDuration);
        track("back", duration, data);
    }
}
