package com.dalveren.app.inappupdate.impl;

import android.app.Activity;

import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;

/** Checks a screen for in-app updates, with the update store and the screen stack. */
public class InAppUpdateChecker {

    public final Activity activity;
    public final InAppUpdateStore store;
    public final ActivityTracker activityTracker;

    public InAppUpdateChecker(Activity activity, InAppUpdateStore store, ActivityTracker activityTracker) {
        this.activity = activity;
        this.store = store;
        this.activityTracker = activityTracker;
    }
}
