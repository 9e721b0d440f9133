package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.inappupdate.impl.InAppUpdateChecker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

/** Provides the checker of in-app updates for the module's screen. */
public final class ProvideInAppUpdateCheckerFactory implements Provider<InAppUpdateChecker> {

    private final Provider<Activity> activity;
    private final Provider<InAppUpdateStore> store;
    private final Provider<ActivityTracker> activityTracker;

    public ProvideInAppUpdateCheckerFactory(ActivityModule module, Provider<Activity> activity,
            Provider<InAppUpdateStore> store, Provider<ActivityTracker> activityTracker) {
        this.activity = activity;
        this.store = store;
        this.activityTracker = activityTracker;
    }

    @Override
    public InAppUpdateChecker get() {
        return new InAppUpdateChecker(activity.get(), store.get(), activityTracker.get());
    }
}
