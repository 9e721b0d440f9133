package com.dalveren.app.activity;

import com.dalveren.addon.inappupdate.InAppUpdateAddon;
import com.dalveren.app.inappupdate.impl.InAppUpdateChecker;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideInAppUpdateAddon provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideInAppUpdateAddonFactory implements Factory<InAppUpdateAddon> {
  private final ActivityModule module;
  private final Provider<InAppUpdateChecker> checker;
  private final Provider<InAppUpdateStore> store;

  public ActivityModule_ProvideInAppUpdateAddonFactory(ActivityModule module, Provider<InAppUpdateChecker> checker, Provider<InAppUpdateStore> store) {
    this.module = module;
    this.checker = checker;
    this.store = store;
  }

  public static ActivityModule_ProvideInAppUpdateAddonFactory create(ActivityModule module, Provider<InAppUpdateChecker> checker, Provider<InAppUpdateStore> store) {
    return new ActivityModule_ProvideInAppUpdateAddonFactory(module, checker, store);
  }

  @Override
  public InAppUpdateAddon get() {
    return module.provideInAppUpdateAddon(checker.get(), store.get());
  }
}
