/*
 * Tracks whether the app is in the foreground by counting started activities, and turns the
 * transitions into session and launch events. Start and stop callbacks feed
 * onActivityVisibilityChanged. The first visible activity triggers a ForegroundSessionTask and the
 * last stopped one a ForegroundStopTask, run on ThreadPoolHolder or inline depending on
 * ToggleConfig.useSyncPath. Listener registration takes a synchronous, thread-post or coroutine
 * path by toggle. The lifecycle callback is registered once and removed when the last listener
 * goes.
 */
package com.dalveren.luban.common.foreground

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityCallbackRegistry
import com.dalveren.luban.common.lifecircle.IImportantActivityLifecycleCallbacks
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.list.CallbackList
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.page.PageState
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.thread.ThreadDispatcher
import com.dalveren.luban.threads.ApmThreadPool
import com.dalveren.luban.threads.AppDispatchers
import com.dalveren.luban.threads.DispatcherFactory
import com.dalveren.luban.threads.DispatcherType
import com.dalveren.luban.threads.ErrorReporter
import com.dalveren.luban.threads.PerfTracker
import com.dalveren.luban.threads.ThreadPoolHolder
import com.dalveren.luban.toggle.ToggleBucket
import com.dalveren.luban.toggle.ToggleConfig
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal object AppForegroundTracker : IImportantActivityLifecycleCallbacks {
    data class ActivityInfo(@JvmField val activityName: String?, @JvmField val time: Long)

    /**
     * Cleared by ForegroundSessionTask once the first-foreground launch report succeeds.
     */
    @JvmField
    var isFirstForeground = true
    @JvmField
    var foregroundStartTime: Long = 0L
    /**
     * Epoch millis of the last move to the background; because it starts at 0, the first
     * foreground with a wall-clock time always passes the 30-minute test.
     */
    @JvmField
    var backgroundTime = 0L
    @JvmField
    var inForeground = false

    @JvmField
    val foregroundListeners = CallbackList<IAppForegroundListeners>()
    @JvmField
    val activityInfoListeners = CallbackList<ActivityInfo>()
    /**
     * Simple names of started but not yet stopped activities; duplicates are kept, so two
     * instances of one class count twice.
     */
    @JvmField
    val foregroundActivities = arrayListOf<String?>()

    /**
     * Guards the lifecycle registration so registerLifecycle registers at most once until
     * unregistering resets it.
     */
    @JvmField
    val registered = AtomicBoolean(false)
    @JvmField
    val dispatching = AtomicBoolean(false)

    fun registerLifecycle(application: Application?) {
        // A null application registers nothing and leaves the flag false, so a later call can
        // retry.
        if (application != null && registered.compareAndSet(false, true)) {
            ActivityCallbackRegistry.register(this)
        }
    }

    /**
     * Null when the memory-state query throws; otherwise true for importance values up to
     * IMPORTANCE_FOREGROUND, since lower numbers mean more important.
     */
    fun isAppInForeground(): Boolean? {
        return runCatching {
            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)
            processInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }.getOrNull()
    }

    fun registerForegroundListener(listeners: IAppForegroundListeners) {
        if (ToggleConfig.useSyncPath) {
            if (LLog.isDebugEnabled) {
                LLog.debug("AppForegroundMgr", "registerForegroundListener")
            }
            foregroundListeners.add(listeners)
            // Tries the context as an Application, then AppContext.application, then the context's
            // application context.
            val app = AppContext.context as? Application ?: AppContext.application
            ?: (if (AppContext.context?.applicationContext is Application) AppContext.context?.applicationContext as Application else null)
            registerLifecycle(app)
        } else if (ToggleConfig.useThreadPost) {
            ThreadDispatcher.post(ForegroundListenerRemoveTask(listeners))
        } else {
            val dispatcher = DispatcherFactory.create(DispatcherType.IMMEDIATE)
            AppDispatchers.launch(dispatcher) {
                registerListenerInternal(listeners)
            }
        }
    }

    /**
     * Module lookup throws in debug builds when no provider exists; in release builds a null
     * module makes the report a no-op.
     */
    internal fun reportLaunch(type: Int) {
        val module = runCatching { SpearLoader.load(LaunchModuleApi::class.java) }.getOrNull()
            ?: if (AppContext.isDebugBuild) {
                (SpearRegistry.providers[LaunchModuleApi::class.java]?.invoke() as? LaunchModuleApi)
                    ?: throw RuntimeException("get ${LaunchModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                runCatching { (SpearRegistry.providers[LaunchModuleApi::class.java]?.invoke() as? LaunchModuleApi) }.getOrNull()
            }
        // The sync path reports directly with false as the second argument; otherwise the toggle
        // chooses between a coroutine on the APM pool and a direct call.
        if (ToggleConfig.useSyncPath) {
            module?.reportNow(type, false)
        } else {
            if (ToggleBucket.useCoroutineLaunchApi) {
                AppDispatchers.launch(ApmThreadPool.dispatcher) {
                    reportLaunchInternal(module, type)
                }
            } else {
                module?.reportNow(type)
            }
        }
    }

    /**
     * Wraps the listener task at HIGH priority before handing it to the shared executor.
     */
    internal fun executeOnForegroundThread(listeners: IAppForegroundListeners) {
        val task = ForegroundListenerTask(listeners)
        ThreadPoolHolder.executor.execute(
            ThreadPoolHolder.PriorityTask(task, ThreadPoolHolder.Priority.HIGH.value)
        )
    }

    fun unregisterForegroundListener(listeners: IAppForegroundListeners) {
        if (ToggleConfig.useSyncPath) {
            if (LLog.isDebugEnabled) {
                LLog.debug("AppForegroundMgr", "unRegisterForegroundListener")
            }
            foregroundListeners.remove(listeners)
            val app = AppContext.context as? Application ?: AppContext.application
            ?: (if (AppContext.context?.applicationContext is Application) AppContext.context?.applicationContext as Application else null)
            // The compareAndSet ensures only one caller unregisters the callback when the last
            // listener leaves.
            if (app != null && foregroundListeners.size() == 0 && registered.compareAndSet(true, false)) {
                if (LLog.isDebugEnabled) {
                    LLog.info("AppForegroundMgr", "member size is 0")
                }
                ActivityCallbackRegistry.unregister(this)
            }
        } else if (ToggleConfig.useThreadPost) {
            ThreadDispatcher.post(ForegroundListenerAddTask(listeners, this))
        } else {
            val dispatcher = DispatcherFactory.create(DispatcherType.IMMEDIATE)
            AppDispatchers.launch(dispatcher) {
                unregisterListenerInternal(listeners, AppForegroundTracker)
            }
        }
    }

    fun onActivityVisibilityChanged(
        time: Long,
        activityName: String?,
        isForeground: Boolean
    ) {
        if (isForeground) {
            // Only the change from no started activity to one starts foreground work; later starts
            // just add their name.
            if (foregroundActivities.isEmpty()) {
                inForeground = true
                // returning after at least 30 minutes in background starts a new session
                val startNewSession = time - backgroundTime >= 30 * 60 * 1000 &&
                    !LaunchTimeProvider.IS_LAUNCHING
                // Example: stopped at 1,000,000 ms and back at 2,800,000 ms gives exactly
                // 1,800,000 ms, so a new session starts unless launch is still in progress.
                foregroundStartTime = time
                if (startNewSession) PageState.source = "icon"
                val task = ForegroundSessionTask(time, activityName, startNewSession)
                // On the sync path the task runs on ThreadPoolHolder and may finish after this
                // method returns; otherwise it runs on the calling thread.
                if (ToggleConfig.useSyncPath) {
                    ThreadPoolHolder.execute(task)
                } else {
                    task.run()
                }
            }
            // The name is added after the emptiness check, so that check sees the state before
            // this start.
            foregroundActivities.add(activityName)
        } else {
            // Removes one matching name; the app counts as backgrounded only when no names remain.
            foregroundActivities.remove(activityName)
            if (foregroundActivities.isEmpty()) {
                inForeground = false
                backgroundTime = time
                PageTracker.track("icon", "")
                val task = ForegroundStopTask(activityName, time)
                if (ToggleConfig.useSyncPath) {
                    ThreadPoolHolder.execute(task)
                } else {
                    task.run()
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Failures are reported rather than thrown back into lifecycle dispatch, and the elapsed
        // time is recorded only on success.
        kotlin.runCatching {
            val start = SystemClock.uptimeMillis()
            // Uses the simple class name, so distinct classes that share it cannot be told apart
            // here.
            val activityName = activity::class.java.simpleName
            onActivityVisibilityChanged(
                System.currentTimeMillis(),
                activityName,
                true
            )
            val end = SystemClock.uptimeMillis()
            PerfTracker.record("AppForegoundMgr.onActivityStarted", true, end - start)
        }.onFailure { throwable ->
            ErrorReporter.report(throwable)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Mirrors onActivityStarted with isForeground false, which drives the background
        // transition.
        kotlin.runCatching {
            val start = SystemClock.uptimeMillis()
            val activityName = activity::class.java.simpleName
            onActivityVisibilityChanged(
                System.currentTimeMillis(),
                activityName,
                false
            )
            val end = SystemClock.uptimeMillis()
            PerfTracker.record("AppForegoundMgr.onActivityStopped", true, end - start)
        }.onFailure { throwable ->
            ErrorReporter.report(throwable)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
