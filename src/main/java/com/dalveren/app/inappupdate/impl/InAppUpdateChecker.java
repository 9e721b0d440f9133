package com.dalveren.app.inappupdate.impl;

import android.app.Activity;

import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.Version;

/** Checks a screen for in-app updates, with the update store and the screen stack. */
public class InAppUpdateChecker {

    public final Activity activity;
    public final InAppUpdateStore store;
    public final ActivityTracker activityTracker;
    /** The installed app's version, the check's force flag and what asked for it; a fragment's checker gives them. */
    public final Version appVersion;
    public final boolean forceCheck;
    public final String source;

    public InAppUpdateChecker(Activity activity, InAppUpdateStore store, ActivityTracker activityTracker) {
        this(activity, store, null, false, activityTracker, null);
    }

    public InAppUpdateChecker(Activity activity, InAppUpdateStore store, Version appVersion, boolean forceCheck,
            ActivityTracker activityTracker, String source) {
        this.activity = activity;
        this.store = store;
        this.appVersion = appVersion;
        this.forceCheck = forceCheck;
        this.activityTracker = activityTracker;
        this.source = source;
    }
}
