/*
 * Provider that builds an AddToCartModule over the React application context it was given, wrapped
 * by ReactCompatRootContext.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.react.modules.ui.product.AddToCartModule;
import com.dalveren.rncompat.compat.ReactCompatRootContext;

import javax.inject.Provider;

public final class AddToCartModuleProvider implements Provider {
  public final ReactApplicationContext reactContext;

  public AddToCartModuleProvider(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  @Override
  public final Object get() {
    // Each get() makes a new module; this raw Provider returns Object, so callers must cast the
    // result.
    ReactApplicationContext context = this.reactContext;
    return new AddToCartModule(ReactCompatRootContext.wrap(context));
  }
}
