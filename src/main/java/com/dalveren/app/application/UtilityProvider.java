/*
 * Returns a new AppUtility from its no-argument constructor on every get(), so callers using this
 * provider directly receive separate instances.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.AppUtility;

import javax.inject.Provider;

public final class UtilityProvider implements Provider {
  public final AppModule component;

  public UtilityProvider(AppModule component) {
        this.component = component;
    }

  @Override
  public Object get() {
        AppUtility instance = new AppUtility();
        return instance;
    }

}
