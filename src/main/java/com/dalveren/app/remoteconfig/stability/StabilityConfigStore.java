package com.dalveren.app.remoteconfig.stability;

/**
 * Hands out the store of stability switches.
 */
public final class StabilityConfigStore {
    private StabilityConfigStore() {
    }

    public static StabilityConfigHolder get() {
        return StabilityConfigHolder.getInstance();
    }
}
