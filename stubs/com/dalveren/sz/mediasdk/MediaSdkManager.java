/*
 * Stand-in for the maker's media SDK, which no registry serves (README.md, "Stand-ins"): the stack
 * of its open pages.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class MediaSdkManager {

    public static final class Companion {
        public static final ActivityStack activityStack = new ActivityStack();
    }

    public static final class ActivityStack {
        public final List<Activity> activities = new ArrayList<>();

        public void popActivity(Activity activity) {
            activities.remove(activity);
        }
    }
}
