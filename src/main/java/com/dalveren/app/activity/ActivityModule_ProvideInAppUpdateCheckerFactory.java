package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.inappupdate.impl.InAppUpdateChecker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Makes what ActivityModule.provideInAppUpdateChecker provides, in the place of Dagger's factory. */
public final class ActivityModule_ProvideInAppUpdateCheckerFactory implements Factory<InAppUpdateChecker> {
  private final ActivityModule module;
  private final Provider<Activity> activity;
  private final Provider<InAppUpdateStore> store;
  private final Provider<ActivityTracker> activityTracker;

  public ActivityModule_ProvideInAppUpdateCheckerFactory(ActivityModule module, Provider<Activity> activity, Provider<InAppUpdateStore> store, Provider<ActivityTracker> activityTracker) {
    this.module = module;
    this.activity = activity;
    this.store = store;
    this.activityTracker = activityTracker;
  }

  @Override
  public InAppUpdateChecker get() {
    return module.provideInAppUpdateChecker(activity.get(), store.get(), activityTracker.get());
  }
}
