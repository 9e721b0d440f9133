package com.facebook.debug.holder;

import com.facebook.debug.debugoverlay.model.DebugOverlayTag;

/** Stand-in for React Native's printer that drops every message. */
public final class NoopPrinter implements Printer {
  public static final NoopPrinter INSTANCE = new NoopPrinter();

  @Override
  public void logMessage(DebugOverlayTag tag, String message, Object... args) {}

  @Override
  public void logMessage(DebugOverlayTag tag, String message) {}

  @Override
  public boolean shouldDisplayLogMessage(DebugOverlayTag tag) {
    return false;
  }
}
