package com.dalveren.rncompat.compat;

import android.content.ContextWrapper;

import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The context that a compat view manager makes its views in, whichever React runtime hosts them:
 * the themed React context, with the dispatcher of the views' events.
 */
public class CompatThemedReactContext extends ContextWrapper {

  private final ThemedReactContext reactContext;

  public CompatThemedReactContext(ThemedReactContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  public CompatEventDispatcher getEventDispatcher() {
    return new CompatEventDispatcher(reactContext.getEventDispatcher());
  }
}
