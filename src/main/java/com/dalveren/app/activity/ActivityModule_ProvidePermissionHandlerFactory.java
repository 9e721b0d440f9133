package com.dalveren.app.activity;

import com.dalveren.addon.permissions.PermissionHandler;
import com.dalveren.addon.permissions.impl.PermissionChecker;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.providePermissionHandler provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvidePermissionHandlerFactory implements Factory<PermissionHandler> {
  private final ActivityModule module;
  private final Provider<DataStore> dataStore;
  private final Provider<ContextStore> contextStore;
  private final Provider<PermissionChecker> permissionChecker;

  public ActivityModule_ProvidePermissionHandlerFactory(ActivityModule module, Provider<DataStore> dataStore, Provider<ContextStore> contextStore, Provider<PermissionChecker> permissionChecker) {
    this.module = module;
    this.dataStore = dataStore;
    this.contextStore = contextStore;
    this.permissionChecker = permissionChecker;
  }

  @Override
  public PermissionHandler get() {
    return module.providePermissionHandler(dataStore.get(), contextStore.get(), permissionChecker.get());
  }
}
