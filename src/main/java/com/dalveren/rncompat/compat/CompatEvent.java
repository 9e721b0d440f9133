package com.dalveren.rncompat.compat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** An event of a compat view manager's view, for JavaScript's component of the view's tag. */
public abstract class CompatEvent<T extends CompatEvent<T>> extends Event<T> {

  protected CompatEvent(int viewTag) {
    super(viewTag);
  }

  /** An empty map for the event's data. */
  protected WritableMap createEventMap() {
    return Arguments.createMap();
  }
}
