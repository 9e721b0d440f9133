/*
 * Provider that builds a TabModule2 over its React application context wrapped by
 * ReactCompatRootContext.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.react.modules.ui.tab.TabModule2;
import com.dalveren.rncompat.compat.ReactCompatRootContext;

import javax.inject.Provider;

public final class TabModule2Provider implements Provider {
  public final ReactApplicationContext reactContext;

  public TabModule2Provider(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  @Override
  public final Object get() {
    // Every get() returns a new module as Object; callers of this raw Provider cast the result.
    ReactApplicationContext context = this.reactContext;
    return new TabModule2(ReactCompatRootContext.wrap(context));
  }
}
