/*
 * Returns a new ReactPackageList on every get() call. The stored module is never consulted, so
 * each caller receives its own instance.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.ReactPackageList;

import javax.inject.Provider;

public final class ReactPackageProvider implements Provider {
  public final ReactModule2 module;

  public ReactPackageProvider(ReactModule2 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ReactPackageList();
  }
}
