package com.dalveren.app.activity;

import com.dalveren.app.util.Navigator2;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideNavigator provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideNavigatorFactory implements Factory<Navigator2> {
  private final ActivityModule module;

  public ActivityModule_ProvideNavigatorFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityModule_ProvideNavigatorFactory create(ActivityModule module) {
    return new ActivityModule_ProvideNavigatorFactory(module);
  }

  @Override
  public Navigator2 get() {
    return module.provideNavigator();
  }
}
