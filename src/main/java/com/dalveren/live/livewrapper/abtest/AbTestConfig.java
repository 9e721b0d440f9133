package com.dalveren.live.livewrapper.abtest;

/**
 * The live pages' A/B test switches. Their groups come from the A/B test service with the user's
 * session, which can't be had here, so each stands off.
 */
public final class AbTestConfig {

    /** Whether a session in full-screen room mode opens as the full-screen room. */
    public static boolean fullScreenRoomEnabled;

    /** Whether a product's sold-out stock shows: its mask, its stock panel entry and no buying. */
    public static boolean pinnedCommentId;

    /** The host's lucky draw type filter: in mode 1 the draw types 3 and 4 are left out. */
    public static int DRAW_TYPE_FILTER_MODE;

    /** The coins shortcut's variant: in variant 2 the host gets a bubble when a coins reward ends. */
    public static int coinShortcutVariant;

    /** Whether the host's preview bar has its new look (either switch turns it on). */
    public static boolean newStyleEnabled;
    public static boolean newStyleTestEnabled;

    /** Whether a swipe back out of the rooms takes the experiment's way out. */
    public static boolean swipeBackExperiment;

    /** Whether a left swipe hides a room's views outside the home page's full-screen tab too. */
    public static boolean cleanModeSwipeEnabled;

    /** Whether the rooms' pager shows no default background of its own. */
    public static boolean backgroundDisabled;

    /** Whether the top tabs' full-screen pager sits in its own container (either switch). */
    public static boolean fullScreenContainerFlag;
    public static boolean fullScreenContainerEnabled;

    /** The top tabs' search entry's variant: above 0 the search button shows. */
    public static int searchEntryConfig;

    private AbTestConfig() {
    }

    public static boolean isBackgroundDisabled() {
        return backgroundDisabled;
    }

    public static boolean isFullScreenContainerEnabled() {
        return fullScreenContainerEnabled;
    }

    public static int getSearchEntryConfig() {
        return searchEntryConfig;
    }

    public static boolean isSwipeBackExperiment() {
        return swipeBackExperiment;
    }
}
