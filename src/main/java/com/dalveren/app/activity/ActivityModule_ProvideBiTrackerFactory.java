package com.dalveren.app.activity;

import com.dalveren.app.tracking.trackingv3.BiTrackerV3;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideBiTracker provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideBiTrackerFactory implements Factory<BiTrackerV3> {
  private final ActivityModule module;

  public ActivityModule_ProvideBiTrackerFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityModule_ProvideBiTrackerFactory create(ActivityModule module) {
    return new ActivityModule_ProvideBiTrackerFactory(module);
  }

  @Override
  public BiTrackerV3 get() {
    return module.provideBiTracker();
  }
}
