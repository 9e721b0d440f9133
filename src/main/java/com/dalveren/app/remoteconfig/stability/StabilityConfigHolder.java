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

    public static StabilityConfigHolder get() {
        return INSTANCE;
    }

    public String getString(String key, String namespace, String defaultValue) {
        return com.dalveren.app.stability.StabilityConfig.getString(
                namespace == null ? key : namespace + "." + key, defaultValue);
    }

    public int getInt(int defaultValue, String key, String namespace) {
        return com.dalveren.app.stability.StabilityConfig.getInt(defaultValue, key, namespace);
    }

    public Boolean getBoolean(String key, String namespace, String toggleKey, boolean defaultValue) {
        return com.dalveren.app.stability.StabilityConfig.getBoolean(key, namespace, toggleKey, defaultValue);
    }
}
