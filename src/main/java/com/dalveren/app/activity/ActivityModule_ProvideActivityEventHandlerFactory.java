package com.dalveren.app.activity;

import com.dalveren.app.ui.common.ActivityEventHandler;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideActivityEventHandler provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideActivityEventHandlerFactory implements Factory<ActivityEventHandler> {
  private final ActivityModule module;
  private final Provider<EventBus> eventBus;

  public ActivityModule_ProvideActivityEventHandlerFactory(ActivityModule module, Provider<EventBus> eventBus) {
    this.module = module;
    this.eventBus = eventBus;
  }

  @Override
  public ActivityEventHandler get() {
    return module.provideActivityEventHandler(eventBus.get());
  }
}
