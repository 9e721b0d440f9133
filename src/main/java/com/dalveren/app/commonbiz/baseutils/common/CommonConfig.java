package com.dalveren.app.commonbiz.baseutils.common;

import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;

/** The app's common config: its setting switches, kept in the app's preferences. */
public final class CommonConfig {

  private static final CommonConfig INSTANCE = new CommonConfig();

  private CommonConfig() {
  }

  public static CommonConfig getInstance() {
    return INSTANCE;
  }

  public SharedPreferences getSettingConfig() {
    return ShopeeApplication.getPrefs("setting_config");
  }
}
