/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

/** Sends views' events to JavaScript's event emitter (here the log, as the React context writes it). */
public class EventDispatcher {

  /** JavaScript's module that takes views' events. */
  public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
  }

  private final ReactContext context;

  public EventDispatcher(ReactContext context) {
    this.context = context;
  }

  public void dispatchEvent(Event<?> event) {
    context.getJSModule(RCTEventEmitter.class)
        .receiveEvent(event.getViewTag(), event.getEventName(), event.getEventData());
  }
}
