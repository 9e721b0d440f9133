package com.dalveren.live.livestreaming.base.streamingmode;

/**
 * Where the audience rooms show: in the home page's tab, full screen in it, or full screen; and on
 * the live screen, in its plain pager, its top tabs, or full screen with or without the top tabs.
 */
public enum StreamingMode {
    IN_HOMEPAGE,
    FULL_SCREEN_IN_HOMEPAGE,
    FULL_SCREEN_MODE,
    IN_LIVE_AUDIENCE,
    TOP_TABS_MODE,
    FULL_SCREEN_IN_LIVE_AUDIENCE,
    FULL_SCREEN_WITH_TOP_TABS_MODE,
    FULL_SCREEN_WITH_TOP_TABS_MODE_IN_LIVE_AUDIENCE,
    FULL_SCREEN_WITHOUT_TOP_TABS_MODE,
    FULL_SCREEN_WITHOUT_TOP_TABS_MODE_IN_LIVE_AUDIENCE
}
