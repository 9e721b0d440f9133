package com.dalveren.app.stability;

/**
 * The app's remote configuration as its pages read it: the switches that StabilityConfig keeps.
 */
public final class RemoteConfigManager {

  public static final RemoteConfigManager instance = new RemoteConfigManager();

  public boolean getBoolean(String key, String namespace, String toggleKey, boolean defaultValue) {
    return StabilityConfig.getBoolean(key, namespace, toggleKey, defaultValue);
  }

  public String getString(String key, String namespace, String defaultValue) {
    return StabilityConfig.getString(namespace == null ? key : namespace + "." + key, defaultValue);
  }
}
