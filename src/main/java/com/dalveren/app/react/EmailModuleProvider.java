/*
 * Provider that builds an EmailModule over its React application context, wrapped by
 * ReactCompatRootContext.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.react.modules.ui.email.EmailModule;
import com.dalveren.rncompat.compat.ReactCompatRootContext;

import javax.inject.Provider;

public final class EmailModuleProvider implements Provider {
  public final ReactApplicationContext reactContext;

  public EmailModuleProvider(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  @Override
  public final Object get() {
    // A new module is made on every get(); the raw Provider type returns Object, so callers cast.
    ReactApplicationContext context = this.reactContext;
    return new EmailModule(ReactCompatRootContext.wrap(context));
  }
}
