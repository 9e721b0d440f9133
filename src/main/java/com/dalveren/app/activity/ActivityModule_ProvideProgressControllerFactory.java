package com.dalveren.app.activity;

import com.dalveren.app.ui.common.ProgressController;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideProgressController provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideProgressControllerFactory implements Factory<ProgressController> {
  private final ActivityModule module;

  public ActivityModule_ProvideProgressControllerFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityModule_ProvideProgressControllerFactory create(ActivityModule module) {
    return new ActivityModule_ProvideProgressControllerFactory(module);
  }

  @Override
  public ProgressController get() {
    return module.provideProgressController();
  }
}
