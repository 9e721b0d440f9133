/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Marks the steps of React's start and rendering for the listeners that the app adds. */
public final class ReactMarker {

  private static final List<MarkerListener> LISTENERS = new CopyOnWriteArrayList<>();

  public static void addListener(MarkerListener listener) {
    LISTENERS.add(listener);
  }

  /** Is told of React's marks. */
  public interface MarkerListener {
  }
}
