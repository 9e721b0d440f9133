package com.dalveren.luban;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.dalveren.luban.api.custom.ICustomEvent;
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener;
import com.dalveren.luban.common.utils.context.AppContext;
import com.dalveren.luban.common.utils.page.PageTrackingProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Entry to the monitoring SDK. Its collection server can't be had here, so the events and reports
 * go to Android's log under the tag "LuBan".
 */
public final class LuBanSDK {
    private static final String TAG = "LuBan";
    private static final CustomEvents CUSTOM_EVENTS = new CustomEvents();
    private static final PageInfo PAGE_INFO = new PageInfo();
    private static final NonFatal NON_FATAL = new NonFatal();

    private LuBanSDK() {
    }

    /**
     * Starts monitoring in the application, once for each application: the SDK's modules read
     * the application from AppContext, and the page info follows the screen in front.
     */
    public static synchronized void init(Application application) {
        if (AppContext.context == application) {
            return;
        }
        AppContext.context = application;
        application.registerActivityLifecycleCallbacks(PAGE_INFO);
    }

    public static CustomEvents customEvent() {
        return CUSTOM_EVENTS;
    }

    public static PageInfo pageInfo() {
        return PAGE_INFO;
    }

    public static NonFatal nonFatal() {
        return NON_FATAL;
    }

    /** Custom events, each of a numeric type. */
    public static final class CustomEvents {
        public ICustomEvent newEvent(int type) {
            return new Event(type);
        }
    }

    /**
     * The page the user is on, as monitoring names it: the page that the screen in front reports
     * through its page tracking, or empty while that screen reports none.
     */
    public static final class PageInfo implements ActivityLifecycleListener {
        private volatile String pageId = "";

        public String getPageId() {
            return pageId;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            pageId = activity instanceof PageTrackingProvider
                    ? ((PageTrackingProvider) activity).getPageTracking().getPageInfo().getPageId()
                    : "";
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

    /** Reports of errors that the app caught and lived through. */
    public static final class NonFatal {
        public void reportException(Throwable throwable) {
            Log.e(TAG, "non-fatal", throwable);
        }

        public void reportCriticalException(Throwable throwable, String code, Map<String, String> extras) {
            Log.e(TAG, "critical " + code + " " + extras, throwable);
        }
    }

    private static final class Event implements ICustomEvent {
        private final int type;
        private final List<String> dimensions = new ArrayList<>();

        Event(int type) {
            this.type = type;
        }

        @Override
        public ICustomEvent putDimension(String value) {
            dimensions.add(value);
            return this;
        }

        @Override
        public void report() {
            Log.i(TAG, "event " + type + " " + dimensions);
        }
    }
}
