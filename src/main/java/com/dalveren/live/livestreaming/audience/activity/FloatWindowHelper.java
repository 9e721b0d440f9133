package com.dalveren.live.livestreaming.audience.activity;

/**
 * The session that an audience screen handed to the float window when it went to the
 * background; reset once the screen that showed it finishes.
 */
public final class FloatWindowHelper {

    public static long floatSessionId;
    /**
     * Set when going back to the app from the float window reopens the room's product panel;
     * the float window clears it once used.
     */
    public static boolean backToProductPanel;

    private FloatWindowHelper() {
    }

    public static void reset() {
        floatSessionId = 0L;
    }
}
