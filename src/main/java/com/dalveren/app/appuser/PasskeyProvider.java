/*
 * Returns a new PasskeyHandler on each get() call, first throwing NullPointerException if the
 * module reference is null.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.user.passkey.PasskeyHandler;

import javax.inject.Provider;

public final class PasskeyProvider implements Provider {

  public final AppUserModule module;

  public PasskeyProvider(AppUserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    module.getClass();
    return new PasskeyHandler();
  }
}
