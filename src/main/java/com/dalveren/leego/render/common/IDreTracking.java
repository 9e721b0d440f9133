package com.dalveren.leego.render.common;

/** The page service that sends the renderer's tracking data. */
public interface IDreTracking {

  /** Sends the tracking data of a click, as JSON text. */
  void trackOnClick(String data);
}
