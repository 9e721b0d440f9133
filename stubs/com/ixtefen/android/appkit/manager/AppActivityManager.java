// Stand-in for the maker's app kit, which no registry serves: the called members only.
package com.ixtefen.android.appkit.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Knows the app's screen in front, which the app kit's helpers act on. */
public final class AppActivityManager {
    public static final AppActivityManager instance = new AppActivityManager();

    private WeakReference<Activity> resumed = new WeakReference<>(null);

    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public Activity getResumedActivity() {
        return resumed.get();
    }
}
