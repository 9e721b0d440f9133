package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.content.Context;

/**
 * The left-right container behind its feed pager controller: it moves the session list with the
 * pager, answers where the pager stands in the list, and hears the swipes between sessions.
 */
public interface PagerListener {

    Context getHostContext();

    /** The pager moved one page back: the list's selection follows it. */
    void onMovePrevious();

    /** The pager moved one page on: the list's selection follows it. */
    void onMoveNext();

    /** The selected index of the session list. */
    int getCurrentIndex();

    /** The list index of the page position pages from the selected one, with count pages held; -1 when none. */
    int findSessionPosition(int position, int count);

    /** The pager's current item. */
    int getCurrentPosition();

    /** The session a swipe leaves, 0 when the list does not hear swipes. */
    long getSwipeSessionId();

    /** A swipe away from sessionId ended after delta ms on it; true when the list took it. */
    boolean onSwipeEnd(long sessionId, long delta, String finishType, boolean isNewSession, ScrollEdge swipeDirection);

    /** The audience left sessionId after delta ms; true when the list took it. */
    boolean onSessionFinish(long sessionId, long delta, String finishType);

    boolean isSwipeEnabled();

    /** The pager settled at position after a swipe in curSwipeDirection (-1 on, 1 back, 0 none). */
    void onPageSwiped(int position, int curSwipeDirection, int location, long sessionId);

    boolean isSwipeLocked();
}
