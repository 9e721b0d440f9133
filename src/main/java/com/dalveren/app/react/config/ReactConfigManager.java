package com.dalveren.app.react.config;

/** Whether the React config has been read since the app started (ReactConfig.init). */
public final class ReactConfigManager {

  private static final ReactConfigManager INSTANCE = new ReactConfigManager();

  public volatile boolean initialized;

  public static ReactConfigManager getInstance() {
    return INSTANCE;
  }
}
