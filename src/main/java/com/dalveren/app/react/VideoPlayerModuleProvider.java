/*
 * Provider that builds a VideoPlayerModule over its React application context wrapped by
 * ReactCompatRootContext.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.react.modules.ui.video.VideoPlayerModule;
import com.dalveren.rncompat.compat.ReactCompatRootContext;

import javax.inject.Provider;

public final class VideoPlayerModuleProvider implements Provider {
  public final ReactApplicationContext reactContext;

  public VideoPlayerModuleProvider(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  @Override
  public final Object get() {
    // Each get() makes a new module, returned as Object through the raw Provider interface, so
    // callers cast.
    ReactApplicationContext context = this.reactContext;
    return new VideoPlayerModule(ReactCompatRootContext.wrap(context));
  }
}
