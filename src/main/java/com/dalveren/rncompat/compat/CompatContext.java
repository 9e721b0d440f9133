package com.dalveren.rncompat.compat;

import android.content.ContextWrapper;

import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The context that a compat view manager makes its views in, whichever React runtime hosts them:
 * the themed React context, with the dispatcher of the views' events.
 */
public class CompatContext extends ContextWrapper {

  private final ThemedReactContext reactContext;

  public CompatContext(ThemedReactContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  public EventDispatcher getEventDispatcher() {
    return new EventDispatcher(reactContext.getEventDispatcher());
  }
}
