package com.dalveren.app.ui.home.handler;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.ui.base.LifecycleListener;
import com.dalveren.app.ui.base.PageFactory;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.react.modules.base.ReactModuleHelper;
import com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper;

import java.util.HashMap;
import java.util.Map;

import dagger.Lazy;

/**
 * Home's host of one React context: the modules' and bridges' helpers that home keeps for it, and
 * the runnables that resume and pause the context with the activity.
 */
public class ReactHostHandler extends HomeHandlerBase {

    public final HomeActivity activity;
    public final Lazy<ReactInstanceManager> reactInstanceManager;
    public final PageFactory pageFactory;
    public final boolean isSecondary;
    public final Map<String, ReactModuleHelper> modules = new HashMap<>();
    public final Map<String, ReactBridgeHelper> helpers = new HashMap<>();

    /** The React context goes to the front with home, which takes the back presses JS leaves. */
    public final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            ReactInstanceManager manager = reactInstanceManager.get();
            if (manager != null) {
                manager.onHostResume(activity, activity);
            }
        }
    };

    /** The helpers that follow the lifecycle resume with the context. */
    public final Runnable resumeExtraRunnable = new Runnable() {
        @Override
        public void run() {
            for (Object helper : helpers.values()) {
                if (helper instanceof LifecycleListener) {
                    ((LifecycleListener) helper).onResume();
                }
            }
        }
    };

    public final Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            ReactInstanceManager manager = reactInstanceManager.get();
            if (manager != null) {
                manager.onHostPause(activity);
            }
        }
    };

    public final Runnable pauseExtraRunnable = new Runnable() {
        @Override
        public void run() {
            for (Object helper : helpers.values()) {
                if (helper instanceof LifecycleListener) {
                    ((LifecycleListener) helper).onPause();
                }
            }
        }
    };

    public ReactHostHandler(HomeActivity activity, Lazy<ReactInstanceManager> reactInstanceManager,
            PageFactory pageFactory, boolean isSecondary) {
        this.activity = activity;
        this.reactInstanceManager = reactInstanceManager;
        this.pageFactory = pageFactory;
        this.isSecondary = isSecondary;
    }

    /** Home resumes: its React context comes to the front with it. */
    @Override
    public void onResume() {
        resumeRunnable.run();
    }

    @Override
    public void onPause() {
        pauseRunnable.run();
    }
}
