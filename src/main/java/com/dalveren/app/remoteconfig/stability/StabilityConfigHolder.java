package com.dalveren.app.remoteconfig.stability;

/**
 * The stability switches of the remote config, as the network code reads them: those that
 * com.dalveren.app.stability.StabilityConfig keeps.
 */
public final class StabilityConfigHolder {
    private static final StabilityConfigHolder INSTANCE = new StabilityConfigHolder();

    private StabilityConfigHolder() {
    }

    public static StabilityConfigHolder getInstance() {
        return INSTANCE;
    }

    public Boolean getBoolean(String key, String namespace, String toggleKey, boolean defaultValue) {
        return com.dalveren.app.stability.StabilityConfig.getBoolean(key, namespace, toggleKey, defaultValue);
    }
}
