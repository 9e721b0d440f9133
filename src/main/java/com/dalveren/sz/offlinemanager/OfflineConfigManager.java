package com.dalveren.sz.offlinemanager;

/**
 * The web offline packages' settings. They come with the app's remote config, which can't be had
 * here, so each stands at its default.
 */
public final class OfflineConfigManager {
    private static final OfflineConfigManager INSTANCE = new OfflineConfigManager();

    public static OfflineConfigManager getInstance() {
        return INSTANCE;
    }

    /** Whether the intercept log screen may clear the log; by default it may. */
    public boolean canClearInterceptLog() {
        return true;
    }
}
