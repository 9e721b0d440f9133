package com.dalveren.live.livestreaming.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's pages for the float window: each page that comes to the front is handed to
 * the page listener, while one is set. release stops following them.
 */
public class FloatPageHelper implements Application.ActivityLifecycleCallbacks {

    /** Hears the pages that come to the front. */
    public interface PageListener {
        void onPageResumed(Activity activity);
    }

    private final Application application;
    public PageListener pageListener;

    public FloatPageHelper(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void release() {
        application.unregisterActivityLifecycleCallbacks(this);
        pageListener = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PageListener listener = pageListener;
        if (listener != null) {
            listener.onPageResumed(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
