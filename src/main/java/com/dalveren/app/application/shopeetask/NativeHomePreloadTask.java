/*
 * Starts a background preload of the native home page at startup. This happens only when the
 * region config enables "TH" and the application's store reports native home as enabled; otherwise
 * the task returns without doing any work.
 */
package com.dalveren.app.application.shopeetask;

import androidx.annotation.NonNull;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeRegionConfig;
import com.dalveren.app.ui.home.native_home.engine.HomeConfigCache;
import com.dalveren.app.ui.home.native_home.engine.NativeHomePreloadRunnable;
import com.dalveren.app.util.ThreadPoolFactory;
import com.dalveren.threadpool.ThreadPoolBuilder;
import com.dalveren.threadpool.ThreadPoolType;

public class NativeHomePreloadTask extends ShopeeTask {
    @Override
    public void execute(@NonNull String hook) {
        boolean regionEnabled = HomeRegionConfig.INSTANCE.isEnabledFor("TH");
        ShopeeApplication application = ShopeeApplication.getInstance();
        AppComponent appComponent;
        boolean nhFlagEnabled;
        // The null chain treats a missing application, component or store as disabled rather than
        // throwing, so early calls before the component exists fall back to no preload.
        if (application != null && (appComponent = application.appComponent) != null
                && appComponent.getStoreN1() != null) {
            nhFlagEnabled = application.appComponent.getStoreN1().isNativeHomeEnabled();
        } else {
            nhFlagEnabled = false;
        }
        if (!regionEnabled || !nhFlagEnabled) {
            return;
        }

        HomeConfigCache homeConfigCache = HomeConfigCache.INSTANCE;
        final ThreadPoolFactory threadPoolFactory = new ThreadPoolFactory();

        // Each run builds a fresh single-thread builder with priority 1 and the preload runnable.
        // The preload starts only when start is called, after the task is assigned.
        ThreadPoolBuilder threadPoolBuilder = threadPoolFactory.getInstance(ThreadPoolType.Single);
        threadPoolBuilder.priority = 1;
        threadPoolBuilder.task = new NativeHomePreloadRunnable();
        threadPoolBuilder.start();
    }

    protected NativeHomePreloadTask() {
        super(null, false, null);
    }
}
