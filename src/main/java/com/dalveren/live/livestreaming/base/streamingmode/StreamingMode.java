package com.dalveren.live.livestreaming.base.streamingmode;

/** Where the audience rooms show: in the home page's tab, full screen in it, or full screen. */
public enum StreamingMode {
    IN_HOMEPAGE,
    FULL_SCREEN_IN_HOMEPAGE,
    FULL_SCREEN_MODE
}
