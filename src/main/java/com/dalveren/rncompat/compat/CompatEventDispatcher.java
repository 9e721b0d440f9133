package com.dalveren.rncompat.compat;

import com.facebook.react.uimanager.events.Event;

/** Sends the events of a compat view manager's views to JavaScript through the React runtime. */
public class CompatEventDispatcher {

  private final com.facebook.react.uimanager.events.EventDispatcher dispatcher;

  public CompatEventDispatcher(com.facebook.react.uimanager.events.EventDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  public void dispatchEvent(Event<?> event) {
    dispatcher.dispatchEvent(event);
  }
}
