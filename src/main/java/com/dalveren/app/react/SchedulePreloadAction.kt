/*
 * For each name in the preload list whose config exists and is enabled, schedules a preload of its
 * React page after config.delayTimeMill. The delay runs on the task schedule service's IO queue
 * or, when that service is missing, on a Timer shared through ReactPreloadManager. Futures and
 * timer tasks are kept in ReactPreloadManager's lists. An exception for one name is logged, and
 * the loop goes on with the next.
 */
package com.dalveren.app.react

import android.app.Activity
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.core.servicerouter.ServiceRouter
import kotlin.jvm.internal.Ref
import java.util.Timer
import java.util.concurrent.ScheduledFuture

class SchedulePreloadAction(val activity: Activity) : () -> Unit {
    override fun invoke() {
        for (name in ReactPreloadManager.preloadModuleNames) {
            try {
                val config = ReactPreloadManager.preloadConfigs[name]
                if (config != null && config.isEnable) {
                    // Prefer the task schedule service; fall back to a timer when it is unavailable.
                    val taskSchedulerService = ServiceRouter.getService(TaskScheduleService::class.java)
                    val preloadAction = PreloadReactPageAction(config, activity)
                    if (taskSchedulerService != null) {
                        // A Ref is needed because the runnable must know the future that schedule
                        // returns. PreloadCleanupRunnable reads future.element when it runs, so it
                        // can remove its own entry.
                        val future = Ref.ObjectRef<ScheduledFuture<*>>()
                        future.element = taskSchedulerService.schedule(
                            ScheduleType.IO,
                            "scheduleReactPreLoad-${config.module}",
                            config.delayTimeMill,
                            PreloadCleanupRunnable(
                                future,
                                preloadAction
                            )
                        )
                        ReactPreloadManager.scheduledFutures.add(future.element)
                    } else {
                        // The timer is created lazily, once, and then reused for all later names
                        // and calls.
                        if (ReactPreloadManager.preloadTimer == null) {
                            ReactPreloadManager.preloadTimer = Timer()
                        }
                        val timerTask = PreloadTimerTask(preloadAction)
                        // Each timer task is recorded in preloadTasks as well as scheduled.
                        ReactPreloadManager.preloadTasks.add(timerTask)
                        ReactPreloadManager.preloadTimer?.schedule(timerTask, config.delayTimeMill)
                    }
                }
            } catch (ignore: Exception) {
                AppLogger.logException(ignore)
            }
        }
    }
}
