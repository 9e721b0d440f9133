/*
 * Returns a new ShakeAddonImpl on each get() call, first throwing NullPointerException if the
 * module reference is null.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.shake.impl.ShakeAddonImpl;

import javax.inject.Provider;

public final class ShakeAddonProvider implements Provider {

  public final AppUserModule module;

  public ShakeAddonProvider(AppUserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    module.getClass();
    return new ShakeAddonImpl();
  }
}
