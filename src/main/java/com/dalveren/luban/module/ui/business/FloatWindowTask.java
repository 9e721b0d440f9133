/*
 * A task that is also an activity lifecycle listener and holds the FloatWindowManager it was built
 * with. Only activity resumes do anything: the resumed activity and the manager are handed to
 * UpdatePageIdCoroutine on the main dispatcher. Because run() comes from BaseTask, running this
 * task still announces an event for its name.
 */
package com.dalveren.luban.module.ui.business;

import android.app.Activity;
import android.os.Bundle;

import com.dalveren.luban.common.lifecircle.IActivityLifecycleCallbacks;
import com.dalveren.luban.module.task.BaseTask;
import com.dalveren.luban.module.task.TaskProperty;
import com.dalveren.luban.module.ui.business.window.FloatWindowManager;
import com.dalveren.luban.module.ui.business.window.UpdatePageIdCoroutine;
import com.dalveren.luban.threads.AppDispatchers;
import com.dalveren.luban.threads.ApmThreadPool;

import kotlinx.coroutines.android.f;

import org.jetbrains.annotations.NotNull;

public final class FloatWindowTask extends BaseTask implements IActivityLifecycleCallbacks {
    @NotNull
    public final FloatWindowManager window;

    public FloatWindowTask(@NotNull TaskProperty taskProperty, @NotNull FloatWindowManager window) {
        super(taskProperty);
        this.window = window;
    }

    /**
     * When the manager's needDelay flag is set, this callback waits 5000 ms on its own thread
     * before passing the coroutine, AppDispatchers.scope and the main dispatcher's f to
     * kotlinx.coroutines.g.c.
     */
    @Override
    public void onActivityResumed(@NotNull Activity activity, long time) {
        try {
            FloatWindowManager manager = this.window;
            if (manager.needDelay) {
                Thread.sleep((long) 5000);
            }
            kotlinx.coroutines.g.c(AppDispatchers.scope, ((f) ApmThreadPool.mainDispatcher).f, null, new UpdatePageIdCoroutine(activity, manager), 2, null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The remaining lifecycle callbacks are no-ops.
     */
    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle, long time) {

    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle bundle, long time) {

    }

    @Override
    public void onActivityStopped(@NotNull Activity activity, long time) {

    }

    @Override
    public void onActivityStarted(@NotNull Activity activity, long time) {

    }

    @Override
    public void onActivityPaused(@NotNull Activity activity, long time) {

    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity, long time) {

    }

    // Rethrows checked exceptions (such as InterruptedException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
