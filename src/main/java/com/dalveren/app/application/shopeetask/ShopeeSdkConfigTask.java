/*
 * A startup task that initializes SoLoader and, when a stored preference flag is on, preloads the
 * YogaNative class off the calling thread. It prefers the TaskScheduleService from ServiceRouter,
 * so the preload runs as a tracked NORMAL scheduled task under its own name. If that service is
 * not registered, it falls back to the IO pool of ThreadPoolManager.
 */
package com.dalveren.app.application.shopeetask;

import androidx.annotation.Keep;

import com.facebook.yoga.YogaNative;
import com.dalveren.app.application.SoLoaderHelper;
import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.threadpool.ThreadPoolManager;
import com.dalveren.threadpool.ThreadPoolType;

import org.jetbrains.annotations.NotNull;

public class ShopeeSdkConfigTask extends AppStartupTask {

    @Override
    public void executeTask(@NotNull String name) {
        SoLoaderHelper.INSTANCE.initSoLoader();
        // The flag defaults to false, so without a stored true value the task only initializes
        // SoLoader.
        if (!AppConfigStore.of(AppContextHolder.get().getContext()).getBoolean("anr_opt_launch_preload_yoga_enable", Boolean.FALSE)) {
            return;
        }
        final TaskScheduleService service = ServiceRouter.INSTANCE.get(TaskScheduleService.class);
        if (service != null) {
            service.execute(ScheduleType.NORMAL,
                "ShopeeSdkConfigTask.preloadYogaNativeClass",
                () -> preloadYogaNativeClassSync()
            );
        } else {
            // The lambda returns null because this submit form takes a task that produces a value.
            ThreadPoolManager.Companion.instance.submit(ThreadPoolType.IO, () -> {
                preloadYogaNativeClassSync();
                return null;
            });
        }
    }

    @Keep
    private void preloadYogaNativeClassSync() {
        // Any failure, including a class-loading error, is caught, so the preload cannot crash the
        // worker thread.
        try {
            // Loading the class with its initialization runs it ahead of its first use.
            Class.forName(YogaNative.class.getName(), true, YogaNative.class.getClassLoader());
            final Class<?> clazz = YogaNative.class;
            clazz.toString();
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    protected ShopeeSdkConfigTask() {
        super(null, null, false);
    }
}
