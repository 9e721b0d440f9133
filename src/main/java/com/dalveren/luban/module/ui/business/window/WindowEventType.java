/*
 * Enum of window event kinds, each carrying a string tag returned by getTag. Most tags equal the
 * constant name, but several differ: NETWORK's tag is "HTTP", FULL_LOAD's is "FullLoad" and
 * KOOM_LEAK's is "KoomLeakTask".
 */
package com.dalveren.luban.module.ui.business.window;

import org.jetbrains.annotations.NotNull;

public enum WindowEventType {
  ANR("ANR"),
  APPLICATION_EXIT("ApplicationExit"),
  BLOCK("BLOCK"),
  CUSTOM("CUSTOM"),
  DENOMINATOR_REPORT("DENOMINATOR_REPORT"),
  DEVICE_LABEL("DEVICE_LABEL"),
  DRE_ERROR("DRE_ERROR"),
  FPS("FPS"),
  FRAME_GRAPH("FRAME_GRAPH"),
  FULL_LOAD("FullLoad"),
  IMAGE("IMAGE"),
  IO("IO"),
  JAVA_CRASH("JAVA_CRASH"),
  KOOM_LEAK("KoomLeakTask"),
  KOOM_CELLING("KoomCellingTask"),
  KOOM_EVENT_LISTENER("KoomEventListenerTask"),
  OOM_PORTAL_LISTENER("KoomPortalListenerTask"),
  LAUNCH("LAUNCH"),
  LAUNCH2("LAUNCH2"),
  LCP("LCP"),
  LOOPER("LOOPER"),
  MEMORY("MEMORY"),
  NATIVE_CRASH("NATIVE_CRASH"),
  /**
   * The "HTTP" and "RNLag" tags match the task names that BaseTask.run maps to NETWORK and RN_LAG.
   */
  NETWORK("HTTP"),
  NON_FATAL("NON_FATAL"),
  PAGE_LOADING("PAGE_LOADING"),
  RN_CRASH("RN_CRASH"),
  RN_CRASH2("RN_CRASH2"),
  RN_LAG("RNLag"),
  STORAGE("STORAGE"),;

  @NotNull
  private final String tag;

  WindowEventType(String tag) {
    this.tag = tag;
  }

  public final @NotNull String getTag() {
    return tag;
  }
}
