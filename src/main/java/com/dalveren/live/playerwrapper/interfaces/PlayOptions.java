/*
 * Mutable set of playback settings: network config, tags, a reload flag, start time or position,
 * request headers, stream keys and a low-latency switch.
 */
package com.dalveren.live.playerwrapper.interfaces;

import com.dalveren.sz.player.api.PlayerConfig;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class PlayOptions {
  @NotNull public PlayerConfig networkConfig = new PlayerConfig();
  @NotNull public final Set<String> tags = new LinkedHashSet<>();
  public boolean forceReload;
  public long startTimeMs = -1;
  public int startPosition;
  public String referer = "";
  public String cookie = "";
  public String cdnHost;
  public String licenseKey;
  public String userAgent;
  public boolean lowLatency;

  /**
   * True only for forceReload or a non-empty tag set; every other field, even when set, is ignored
   * here.
   */
  public final boolean hasOptions() {
    return forceReload || !tags.isEmpty();
  }
}
