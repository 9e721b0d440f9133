package com.dalveren.live.livestreaming.audience.view.viewpager;

/** Which ends of the session list a page may be swiped past. */
public enum ScrollEdge {
    NONE,
    TOP,
    BOTTOM,
    ALL
}
