package com.dalveren.live.livestreaming.base.delegate;

/** What the program that holds the live pages does when the audience swipes back out of them. */
public interface LiveDelegate {
    void onSwipeBack(Object host, boolean animate, long durationMs, boolean experiment);
}
