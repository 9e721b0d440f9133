package com.dalveren.app.remoteconfig.stability;

/**
 * Reads one stability switch from a store.
 */
public final class StabilityConfig {
    private StabilityConfig() {
    }

    public static Boolean read(StabilityConfigHolder store, String key, String namespace, String toggleKey, boolean defaultValue) {
        return store.getBoolean(key, namespace, toggleKey, defaultValue);
    }
}
