package com.dalveren.app.apm;

/** The on-off settings of APM reporting, kept with its other settings in ApmConfig. */
public final class ApmSwitches {

  private ApmSwitches() {}

  public static boolean isOn(String key, Boolean defaultValue) {
    return ApmConfig.getInstance().getBoolean(defaultValue, key);
  }
}
