package com.dalveren.app.plugin;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Switches of the app's plugins. */
public final class PluginConfig {

  public static final PluginConfig INSTANCE = new PluginConfig();

  /** Whether pages wait for the plugins to be installed before they start; off unless set. */
  public static final Lazy<Boolean> preInstallEnabled = LazyKt.lazy(() -> Boolean.FALSE);

  private PluginConfig() {
  }
}
