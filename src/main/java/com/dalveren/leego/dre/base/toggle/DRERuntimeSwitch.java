package com.dalveren.leego.dre.base.toggle;

/*
 * The DRE engine's remote toggles and configs come with its config from the server, which can't be
 * had here: each toggle stands off and each config is unset.
 */
public final class DRERuntimeSwitch {

  public static final DRERuntimeSwitch INSTANCE = new DRERuntimeSwitch();

  private DRERuntimeSwitch() {
  }

  public static boolean isRuntimeToggleOn(String key) {
    return false;
  }

  public static boolean isLifeCycleToggleOn(String key) {
    return false;
  }

  public static String getConfig(String key) {
    return null;
  }
}
