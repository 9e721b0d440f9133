package com.dalveren.feeds.feedlibrary.util.datatracking.trim;

/** The video trim screen's events: its show, the drags and scrolls, and how it was left (times in ms). */
public interface TrimTracker {
    void trackEnter(long duration);

    void trackView(String source, long duration, boolean muted);

    void trackLineDrag(long duration);

    void trackLeftThumbDrag(long duration);

    void trackRightThumbDrag(long duration);

    void trackFrameScroll(long duration);

    void trackDone(long duration, long trimmedDuration, boolean muted);

    void trackBack(long duration, long trimmedDuration);
}
