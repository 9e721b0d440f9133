package com.dalveren.app.activity;

import com.dalveren.app.util.ImageTrackingHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideUiHelper provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideUiHelperFactory implements Factory<ImageTrackingHelper> {
  private final ActivityModule module;

  public ActivityModule_ProvideUiHelperFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityModule_ProvideUiHelperFactory create(ActivityModule module) {
    return new ActivityModule_ProvideUiHelperFactory(module);
  }

  @Override
  public ImageTrackingHelper get() {
    return module.provideUiHelper();
  }
}
