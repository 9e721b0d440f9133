/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.util;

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
