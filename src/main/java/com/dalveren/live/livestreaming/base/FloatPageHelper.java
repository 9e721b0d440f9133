package com.dalveren.live.livestreaming.base;

import android.app.Activity;
import android.app.Application;

/**
 * Follows the app's pages for the float window: each page that comes to the front is handed to
 * the page listener, while one is set. release stops following them.
 */
public class FloatPageHelper extends SimpleActivityLifecycleCallbacks {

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
}
