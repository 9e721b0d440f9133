package com.dalveren.app.remoteconfig.util;

import com.dalveren.app.application.ShopeeApplication;

/** The remote config's switches, as the config fetch keeps them in the app's preferences. */
public final class RemoteConfigHolder {

  private static final RemoteConfigHolder INSTANCE = new RemoteConfigHolder();

  private RemoteConfigHolder() {
  }

  public static RemoteConfigHolder getInstance() {
    return INSTANCE;
  }

  public boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return ShopeeApplication.getPrefs("remote_config").getBoolean(key, defaultValue);
  }
}
