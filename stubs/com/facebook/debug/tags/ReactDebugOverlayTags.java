package com.facebook.debug.tags;

import com.facebook.debug.debugoverlay.model.DebugOverlayTag;

/** Stand-in for React Native's debug overlay tags that the app shows. */
public final class ReactDebugOverlayTags {
  public static final DebugOverlayTag BRIDGE_CALLS = new DebugOverlayTag("Bridge Calls");
  public static final DebugOverlayTag UI_MANAGER = new DebugOverlayTag("UI Manager");
  public static final DebugOverlayTag NATIVE_MODULE = new DebugOverlayTag("Native Module");
}
