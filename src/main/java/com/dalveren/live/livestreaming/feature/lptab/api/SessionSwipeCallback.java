package com.dalveren.live.livestreaming.feature.lptab.api;

import com.dalveren.live.livestreaming.audience.view.viewpager.ScrollEdge;

/** A session list that hears the audience's swipes between its sessions, and may lock them. */
public interface SessionSwipeCallback {

    /** The session a swipe now leaves. */
    long getSwipeSessionId();

    /** A swipe away from sessionId ended after delta ms on it; true when the list took it. */
    boolean onSwipeEnd(long sessionId, long delta, String finishType, boolean isNewSession, ScrollEdge swipeDirection);

    /** The audience left sessionId after delta ms; true when the list took it. */
    boolean onSessionFinish(long sessionId, long delta, String finishType);

    boolean isSwipeEnabled();

    boolean isSwipeLocked();
}
