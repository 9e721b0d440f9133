package com.facebook.debug.debugoverlay.model;

/** Stand-in for React Native's tag of a debug overlay message. */
public class DebugOverlayTag {
  public final String name;

  public DebugOverlayTag(String name) {
    this.name = name;
  }
}
