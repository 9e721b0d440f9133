package com.dalveren.app.biz.deeplink.api.config;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.AppConfigStore;

/** The deep-link launch settings of the app's configuration; a setting not stored reads as off. */
public final class DeeplinkConfig {

  private static final DeeplinkConfig INSTANCE = new DeeplinkConfig();

  private DeeplinkConfig() {}

  public static DeeplinkConfig getInstance() {
    return INSTANCE;
  }

  /** Whether a launch goes without the CPU monitor ("rm_launch_cpu_monitor"). */
  public boolean getRmLaunchCpuMonitor() {
    return AppConfigStore.of(ShopeeApplication.getInstance()).isEnabled("rm_launch_cpu_monitor");
  }
}
