package com.dalveren.rncompat.compat;

import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The context that a compat view manager makes its views in, whichever React runtime hosts them:
 * the themed React context, with the dispatcher of the views' events.
 */
public class CompatThemedReactContext extends CompatReactContext {

  public CompatThemedReactContext(ThemedReactContext reactContext) {
    super(reactContext);
  }

  public CompatEventDispatcher getEventDispatcher() {
    return new CompatEventDispatcher(((ThemedReactContext) reactContext).getEventDispatcher());
  }
}
