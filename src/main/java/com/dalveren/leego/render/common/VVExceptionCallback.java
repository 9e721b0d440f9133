package com.dalveren.leego.render.common;

/** Takes the renderer's exceptions. */
public interface VVExceptionCallback {

  void onException(Exception e);
}
