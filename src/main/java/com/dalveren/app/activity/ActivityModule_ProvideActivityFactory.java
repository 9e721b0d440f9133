package com.dalveren.app.activity;

import android.app.Activity;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideActivity provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }

  @Override
  public Activity get() {
    return module.provideActivity();
  }
}
