package com.dalveren.live.livestreaming.audience.view.viewpager;

/** Turns a position of the pager into the index of its session. */
public interface PagerIndexer {
    int toPosition(int item);
}
