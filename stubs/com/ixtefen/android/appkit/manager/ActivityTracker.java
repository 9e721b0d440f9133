// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The screen in front, as the screens report it when they resume and pause. */
public final class ActivityTracker {

    public static final ActivityTracker INSTANCE = new ActivityTracker();
    public static final ActivityTracker instance = INSTANCE;

    private WeakReference<Activity> current = new WeakReference<>(null);

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return current.get();
    }
}
