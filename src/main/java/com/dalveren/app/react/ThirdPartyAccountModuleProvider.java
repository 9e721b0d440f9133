/*
 * Provider that builds a ThirdPartyAccountModule over its React application context wrapped by
 * ReactCompatRootContext.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.react.modules.app.thirdpartyaccount.ThirdPartyAccountModule;
import com.dalveren.rncompat.compat.ReactCompatRootContext;

import javax.inject.Provider;

public final class ThirdPartyAccountModuleProvider implements Provider {
  public final ReactApplicationContext reactContext;

  public ThirdPartyAccountModuleProvider(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  @Override
  public final Object get() {
    // Nothing is cached: each get() creates a separate module, returned as Object through the raw
    // Provider interface.
    ReactApplicationContext context = this.reactContext;
    return new ThirdPartyAccountModule(ReactCompatRootContext.wrap(context));
  }
}
