/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/** An event of a native view that goes to the JavaScript component of the view's tag. */
public abstract class Event<T extends Event<T>> {

  private final int viewTag;

  protected Event(int viewTag) {
    this.viewTag = viewTag;
  }

  public final int getViewTag() {
    return viewTag;
  }

  public abstract String getEventName();

  /** What JavaScript's handler receives; none by default. */
  protected WritableMap getEventData() {
    return null;
  }
}
