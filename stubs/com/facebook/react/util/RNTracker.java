/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.util;

/** Where React sends its tracking events. */
public final class RNTracker {

  private static TrackImpl trackImpl;

  public static void setTrackImpl(TrackImpl impl) {
    trackImpl = impl;
  }

  /** Takes the tracking events of React. */
  public interface TrackImpl {
  }
}
