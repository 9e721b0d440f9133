package com.dalveren.app.activity;

import com.dalveren.app.activity.lifecycle.LifecycleObserverHolder;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideLifecycleObserverHolder provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideLifecycleObserverHolderFactory implements Factory<LifecycleObserverHolder> {
  private final ActivityModule module;

  public ActivityModule_ProvideLifecycleObserverHolderFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public LifecycleObserverHolder get() {
    return module.provideLifecycleObserverHolder();
  }
}
