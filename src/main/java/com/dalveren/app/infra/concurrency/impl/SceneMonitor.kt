/*
 * Tracks whether the main thread is busy by combining a bitmask of active scene categories with
 * stall flags, and tells listeners and waiting threads when that changes. Activity lifecycle
 * callbacks drive the scenes: the first real start opens LAUNCH, each real pause opens NAVIGATION,
 * and resumed activities get scroll and draw listeners. Every scene goes through enter, which
 * cancels its pending timeout and sets its bit, and exit, which clears the bit at once or reposts
 * the category's timeout runnable. Mask, map and listener changes are made on the main thread;
 * calls from other threads are first posted to mainHandler as tasks.
 */
package com.dalveren.app.infra.concurrency.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewTreeObserver
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.PoolStateListener
import com.dalveren.app.infra.concurrency.api.TaskCategory
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.Tracer
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Unified main-thread state monitor (mask algorithm + activity lifecycle + frame listeners).
 *
 * State dimensions:
 * - [activePriorityMask]: Scene states, one bit per [TaskCategory] (except Main-Stall)
 * - [mainStalled] / [workerWaiting]: Stall state
 *
 * Timeout reset via [Handler.removeCallbacks] + [Handler.postDelayed].
 */
internal object SceneMonitor {
    // Scene state bitmap
    @Volatile internal var activePriorityMask: Int = 0

    // Stall dimension (written by StallStateChangeHandler)
    @Volatile internal var mainStalled = false
    @Volatile internal var workerWaiting = false
    /**
     * Last busy value sent to stateListeners; it is written only in notifyBusyChanged, which
     * compares against it so listeners hear transitions and not repeats.
     */
    private var busyReported = false

    /**
     * True from the first counted onActivityStarted until the started count drops back to zero.
     */
    @Volatile internal var inForeground = false
    internal var sceneStartMillis = 0L
    internal var currentScene: TaskCategory? = null
    internal var sceneDeadline = 0L
    /**
     * Incremented by each startScene; draw listeners capture the value at registration, so a
     * listener holding an older value was installed for an earlier scene.
     */
    internal var sceneSequence = 0
    /**
     * The single activity whose draws are watched for NAVIGATION, kept with its listener so it can
     * be detached from that activity's decor view later.
     */
    private var navigationWatch: Pair<Activity, ViewTreeObserver.OnDrawListener>? = null
    private var navigationDeadline = 0L
    internal val mainHandler = Handler(Looper.getMainLooper())
    internal val stateListeners = CopyOnWriteArrayList<PoolStateListener>()
    /**
     * One runnable per category is created up front, so getValue never throws; removeCallbacks
     * matches by instance, so reusing the same object per category is what lets a later enter or
     * exit cancel the earlier timeout.
     */
    internal val timeoutTasks = EnumMap<TaskCategory, Runnable>(TaskCategory::class.java).apply {
        TaskCategory.entries.forEach { put(it, TriggerRunnable(it)) }
    }
    /**
     * Guards stateChanged; threads waiting on it are woken whenever a state change leaves isBusy
     * false.
     */
    internal val stateLock = ReentrantLock()
    internal val stateChanged: Condition = stateLock.newCondition()
    internal var config = ConcurrencyConfig()
    private val scrollListener = ScrollListener()

    /**
     * Draw listeners installed for the current scene, keyed by activity so each activity gets at
     * most one; entries leave on destroy or when startScene clears them all.
     */
    private val frameListeners = HashMap<Activity, ViewTreeObserver.OnDrawListener>()

    /** Activity lifecycle watcher: drives launch timing, navigation detection and draw listener lifecycle */
    internal val lifecycleWatcher = object : Application.ActivityLifecycleCallbacks {
        // Started activities, not counting restarts caused by configuration changes; zero means no
        // activity is in the foreground.
        private var startedCount = 0
        // Weak-keyed, so destroyed activities drop out on their own; it records which activities
        // already have the scroll listener.
        private val resumedActivities = Collections.newSetFromMap<Activity>(WeakHashMap())
        // Stops caused by configuration changes; the matching restart consumes one and is ignored,
        // so a rotation doesn't look like leaving and re-entering the foreground.
        private var pendingConfigChanges = 0

        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?,
        ) {
            Tracer.begin(
                "onActivityCreated",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle",
            )
            val window = activity.window
            val original = window.callback
            // Wraps at most once: a null callback is left alone and an already wrapped one is not
            // wrapped again.
            if (original != null && original !is TouchTrackingWindowCallback) {
                window.callback = TouchTrackingWindowCallback(original)
            }
            Tracer.end(
                "onActivityCreated",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle",
            )
        }

        override fun onActivityResumed(activity: Activity) {
            Tracer.begin(
                "onActivityResumed",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle",
            )
            val decor = activity.window.decorView
            // Register scroll listener on new Activity (keyed by Activity, Set prevents duplicates)
            if (resumedActivities.add(activity)) {
                decor.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }
            // Per-activity draw listener for the current scene, unless the activity is excluded
            val scene = currentScene
            // Needs a current scene that is still active, no listener already on this activity,
            // and the activity not an instance of any class in launchExcludedActivities.
            if (scene != null &&
                isSceneActive(scene) &&
                !frameListeners.containsKey(activity) &&
                config.launchExcludedActivities.none { it.isInstance(activity) }
            ) {
                val token = sceneSequence
                val listener = ActivityDrawListener(token, activity)
                decor.viewTreeObserver.addOnDrawListener(listener)
                frameListeners[activity] = listener
            }
            // Navigation: watch the draws of the newly resumed activity
            if (isSceneActive(TaskCategory.NAVIGATION) && navigationWatch?.first != activity) {
                clearNavigationWatch()
                val listener = NavigationDrawListener()
                activity.window.decorView.viewTreeObserver.addOnDrawListener(listener)
                navigationWatch = activity to listener
            }
            Tracer.end(
                "onActivityResumed",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle",
            )
        }

        override fun onActivityStarted(activity: Activity) {
            Tracer.begin(
                "onActivityStarted",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle",
            )
            // Example: a rotation stops the old instance with isChangingConfigurations true (count
            // 1); the new instance's start lands here, brings it back to 0 and returns before
            // startedCount or LAUNCH are touched.
            if (pendingConfigChanges > 0) {
                pendingConfigChanges--
                Tracer.end(
                    "onActivityStarted",
                    "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                    "lifecycle",
                )
                return
            }
            inForeground = true
            // Post-increment: only the 0 to 1 transition opens LAUNCH, and only when STARTUP isn't
            // already active.
            if (startedCount++ == 0) {
                // First started activity: enter LAUNCH unless STARTUP is still active
                if (isSceneActive(TaskCategory.STARTUP).not()) {
                    startScene(TaskCategory.LAUNCH, config.launchTimeoutMs)
                }
            }
            Tracer.end(
                "onActivityStarted",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle",
            )
        }

        override fun onActivityStopped(activity: Activity) {
            if (activity.isChangingConfigurations) {
                pendingConfigChanges++
                return
            }
            // Clamped at zero so an unmatched stop can't push the count negative.
            startedCount = (startedCount - 1).coerceAtLeast(0)
            // When the last activity stops, the navigation watch is removed and NAVIGATION is
            // cleared immediately instead of waiting for its timeout.
            if (startedCount == 0) {
                inForeground = false
                clearNavigationWatch()
                // Clear navigation vote
                exit(TaskCategory.NAVIGATION, 0)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityPaused(activity: Activity) {
            if (activity.isChangingConfigurations) return
            // Each real pause starts NAVIGATION: enter sets the bit and exit posts its timeout
            // runnable for navigationTimeoutMs later; a timeout of zero or less skips navigation
            // tracking entirely.
            if (config.navigationTimeoutMs > 0) {
                clearNavigationWatch()
                navigationDeadline = SystemClock.uptimeMillis() + config.navigationTimeoutMs
                enter(TaskCategory.NAVIGATION)
                exit(TaskCategory.NAVIGATION, config.navigationTimeoutMs)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Remove this activity's draw listener
            frameListeners.remove(activity)?.let {
                activity.window.decorView.viewTreeObserver.removeOnDrawListener(it)
            }
            if (navigationWatch?.first === activity) {
                clearNavigationWatch()
            }
        }
    }

    /** Starts a timed scene: resets the draw listeners and keeps [scene] active for [timeoutMs] */
    internal fun startScene(scene: TaskCategory, timeoutMs: Long) {
        // Listeners from the previous scene are removed before the sequence advances, so none
        // survive into the new scene. With timeoutMs of zero or less, exit clears the bit right
        // after enter sets it.
        clearFrameListeners()
        currentScene = scene
        sceneSequence++
        sceneDeadline = SystemClock.uptimeMillis() + timeoutMs
        enter(scene)
        exit(scene, timeoutMs)
    }

    private fun clearFrameListeners() {
        frameListeners.forEach { (activity, listener) ->
            activity.window.decorView.viewTreeObserver.removeOnDrawListener(listener)
        }
        frameListeners.clear()
    }

    private fun clearNavigationWatch() {
        navigationWatch?.let { (activity, listener) ->
            activity.window.decorView.viewTreeObserver.removeOnDrawListener(listener)
        }
        navigationWatch = null
    }

    internal fun enter(scene: TaskCategory) {
        // On the main thread the pending timeout is cancelled and the bit set at once, so the
        // scene stays active until the next exit; from other threads the same steps run later in
        // EnterSceneTask.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mainHandler.removeCallbacks(timeoutTasks.getValue(scene))
            setSceneActive(scene, true)
        } else {
            mainHandler.post(EnterSceneTask(scene))
        }
    }

    internal fun exit(scene: TaskCategory, timeoutMs: Long) {
        // Zero or less clears the bit now; otherwise the timeout runnable is reposted, replacing
        // any earlier one. Example: exit(scene, 300) and then, 100 ms later, exit(scene, 300)
        // leave one runnable due 400 ms after the first call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val task = timeoutTasks.getValue(scene)
            mainHandler.removeCallbacks(task)
            if (timeoutMs <= 0) {
                setSceneActive(scene, false)
            } else {
                mainHandler.postDelayed(task, timeoutMs)
            }
        } else {
            mainHandler.post(ExitSceneTask(scene, timeoutMs))
        }
    }

    /**
     * MAIN_STALL has no bit and reads mainStalled; every other category uses the bit at its
     * ordinal, so ordinal 3 tests the mask against 8.
     */
    internal fun isSceneActive(scene: TaskCategory): Boolean =
        if (scene == TaskCategory.MAIN_STALL) {
            mainStalled
        } else {
            (activePriorityMask and (1 shl scene.ordinal)) != 0
        }

    /** Main-thread busy state (scene state + stall state) */
    internal fun isBusy(): Boolean {
        // A waiting worker overrides everything: with workerWaiting true the result is false even
        // when the mask is 0b100 or mainStalled is set.
        if (workerWaiting) return false
        return activePriorityMask != 0 || mainStalled
    }

    internal fun notifyBusyChanged() {
        // Listeners are iterated over a copy-on-write list, so adding or removing one during
        // notification doesn't break the loop.
        val busy = isBusy()
        if (busy == busyReported) return
        busyReported = busy
        for (listener in stateListeners) {
            listener.onPoolStateChanged(busy)
        }
    }

    private fun setSceneActive(scene: TaskCategory, active: Boolean) {
        val mask = activePriorityMask
        val updated = if (active) {
            mask or (1 shl scene.ordinal)
        } else {
            mask and (1 shl scene.ordinal).inv()
        }
        // Returns early when the bit already had the requested value, so repeated enter or exit
        // calls neither signal nor notify.
        if (mask == updated) return
        activePriorityMask = updated
        // Waiters are woken before listeners are told, and only when the change leaves the main
        // thread not busy.
        if (isBusy().not()) {
            stateLock.withLock { stateChanged.signalAll() }
        }
        notifyBusyChanged()
    }

    /**
     * Runs the same steps as the main-thread branch of enter, posted to mainHandler so the mask
     * changes on the main thread; tracing wraps it only when it really runs there, and the thread
     * time read first is passed to CpuAsmEntry.asmRunnableEntry at the end.
     */
    private class EnterSceneTask(private val scene: TaskCategory) : Runnable {
        override fun run() {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val onMain = Looper.getMainLooper() == Looper.myLooper()
            if (onMain) {
                Tracer.begin(
                    "run",
                    "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$enter\$\$inlined\$runOnMain\$1",
                    "runnable",
                )
            }
            mainHandler.removeCallbacks(timeoutTasks.getValue(scene))
            setSceneActive(scene, true)
            if (onMain) {
                Tracer.end(
                    "run",
                    "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$enter\$\$inlined\$runOnMain\$1",
                    "runnable",
                )
            }
            CpuAsmEntry.asmRunnableEntry(
                currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$enter\$\$inlined\$runOnMain\$1",
            )
        }
    }

    /**
     * Posted counterpart of the main-thread branch of exit, carrying timeoutMs so the delayed
     * runnable is cancelled and rescheduled from the main thread.
     */
    private class ExitSceneTask(
        private val scene: TaskCategory,
        private val timeoutMs: Long,
    ) : Runnable {
        override fun run() {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val onMain = Looper.getMainLooper() == Looper.myLooper()
            if (onMain) {
                Tracer.begin(
                    "run",
                    "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$exit\$\$inlined\$runOnMain\$1",
                    "runnable",
                )
            }
            val task = timeoutTasks.getValue(scene)
            mainHandler.removeCallbacks(task)
            if (timeoutMs <= 0) {
                setSceneActive(scene, false)
            } else {
                mainHandler.postDelayed(task, timeoutMs)
            }
            if (onMain) {
                Tracer.end(
                    "run",
                    "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$exit\$\$inlined\$runOnMain\$1",
                    "runnable",
                )
            }
            CpuAsmEntry.asmRunnableEntry(
                currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$exit\$\$inlined\$runOnMain\$1",
            )
        }
    }
}
