package com.dalveren.leego.render.common;

import java.util.Map;

/** Emits an event of the renderer to the page's JavaScript (its DREEventEmitter). */
public interface ICallEventEmitter {

  void callEventEmitter(String eventName, Map<String, Object> params);
}
