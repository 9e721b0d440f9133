package com.dalveren.app.activity;

import com.dalveren.app.ui.common.TabStyleHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideTabStyleHelper provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideTabStyleHelperFactory implements Factory<TabStyleHelper> {
  private final ActivityModule module;

  public ActivityModule_ProvideTabStyleHelperFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityModule_ProvideTabStyleHelperFactory create(ActivityModule module) {
    return new ActivityModule_ProvideTabStyleHelperFactory(module);
  }

  @Override
  public TabStyleHelper get() {
    return module.provideTabStyleHelper();
  }
}
