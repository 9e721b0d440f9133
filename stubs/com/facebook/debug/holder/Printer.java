package com.facebook.debug.holder;

import com.facebook.debug.debugoverlay.model.DebugOverlayTag;

/** Stand-in for React Native's debug printer: where tagged debug messages go. */
public interface Printer {
  void logMessage(DebugOverlayTag tag, String message, Object... args);

  void logMessage(DebugOverlayTag tag, String message);

  boolean shouldDisplayLogMessage(DebugOverlayTag tag);
}
