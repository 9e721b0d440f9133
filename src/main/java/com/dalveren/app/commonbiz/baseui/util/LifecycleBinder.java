/* Ties presenters to their screen's end: each attached presenter is destroyed when the screen is. */
package com.dalveren.app.commonbiz.baseui.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.app.commonbiz.baseui.ui.base.BasePresenter;

public class LifecycleBinder {

    public final Activity activity;

    public LifecycleBinder(Activity activity) {
        this.activity = activity;
    }

    public void attach(final BasePresenter<?> presenter) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    presenter.onDestroy();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        });
    }
}
