package com.dalveren.live.livestreaming.audience.view.viewpager;

/** The screen behind a cube pager: hears its swipes and decides on switches to other sessions. */
public interface PagerCallback {
    /** The swipe from page start turned up (1), down (-1) or stopped (0), in scroll state state. */
    void onScrollDirectionChanged(int start, int direction, int state, long sessionId);

    /** The screen that the swipe back leaves. */
    Object getHost();

    /** Whether the pager is to move to that session now; false leaves it where it is. */
    boolean onPendingSwitch(long sessionId, long liveId, String source, boolean restore,
            ScrollEdge edge);

    /** Whether the session can be brought back by a swipe to the page before. */
    boolean canRestore(long sessionId, long liveId, String source);
}
