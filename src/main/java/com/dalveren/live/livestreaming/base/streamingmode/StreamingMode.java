package com.dalveren.live.livestreaming.base.streamingmode;

/** Where a live room is shown: in the live audience's room, on the home page, or full screen. */
public enum StreamingMode {
    IN_LIVE_AUDIENCE,
    IN_HOMEPAGE,
    FULL_SCREEN_MODE,
    FULL_SCREEN_IN_HOMEPAGE
}
