package com.dalveren.live.livewrapper.autofullscreen;

/**
 * Whether the home page's live tab goes full screen by itself. Its group comes from the A/B test
 * service with the user's session, which can't be had here, so it stands off.
 */
public final class AutoFullScreenManager {

    public static boolean isEnabled;

    private AutoFullScreenManager() {
    }
}
