package com.dalveren.app.react;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.AppConfigStore;

/**
 * Own code of the app that the build outlined into androidx.appcompat.widget (the library holds no
 * such class): whether a key of the app's configuration is on.
 */
public final class AppConfigSwitch {

  public static boolean isOn(String key) {
    return AppConfigStore.of(ShopeeApplication.get()).isEnabled(key);
  }
}
