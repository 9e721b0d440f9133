package com.dalveren.leego.render.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The page's event listeners by event name, that the DRE engine calls with an event's values. */
public class VVNotifyCenter {

  private final Map<String, List<IVVCallback>> listeners = new ConcurrentHashMap<>();

  public void addEventListener(String eventName, IVVCallback callback) {
    listeners.computeIfAbsent(eventName, name -> new CopyOnWriteArrayList<>()).add(callback);
  }

  public void removeEventListener(String eventName, IVVCallback callback) {
    List<IVVCallback> callbacks = listeners.get(eventName);
    if (callbacks != null) {
      callbacks.remove(callback);
    }
  }
}
