package com.dalveren.app.activity;

import com.dalveren.app.ui.actionbar.ActionBarView;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideActionBar provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideActionBarFactory implements Factory<ActionBarView> {
  private final ActivityModule module;

  public ActivityModule_ProvideActionBarFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityModule_ProvideActionBarFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActionBarFactory(module);
  }

  @Override
  public ActionBarView get() {
    return module.provideActionBar();
  }
}
