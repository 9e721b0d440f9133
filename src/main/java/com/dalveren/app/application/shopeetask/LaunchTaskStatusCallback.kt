/*
 * Measures how long the app takes to launch into its home page and handles the launch record when
 * the task recorder uploads it. The constructor installs a snapshot collector, registers an event
 * handler and registers app-wide activity callbacks. When a HomePage activity is created, those
 * callbacks attach one-shot draw and layout listeners and reset the per-launch state, and stopping
 * any activity counts as user interaction. onUpload, called through
 * TaskRecordManager.UploadListener, builds monitor data on a worker thread and delivers it to
 * LaunchResultSubscriber on the main thread, sometimes through the launch-log service's end
 * callback. The companion keeps the created and resumed monitor infos and their image snapshots
 * paired under one lock.
 */
package com.dalveren.app.application.shopeetask

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import com.ixtefen.android.appkit.eventbus.EventListenerGroup
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.alpha.alphastart.AlphaConfig
import com.dalveren.alpha.alphastart.AlphaManager
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.alpha.alphastart.task.TaskRecordManager
import com.dalveren.app.application.launch.LaunchLooperMonitor
import com.dalveren.app.application.launch.LaunchSnapshot
import com.dalveren.app.application.launch.SubApiTracker
import com.dalveren.app.biz.deeplink.api.config.DeeplinkConfigManager
import com.dalveren.app.biz.home.api.HomepageServiceProvider
import com.dalveren.app.biz.home.api.ui.HomePage
import com.dalveren.app.biz.launch.api.LaunchApi
import com.dalveren.app.biz.launch.api.autotest.AutoTestService
import com.dalveren.app.biz.launch.api.monitor.LaunchMonitorInfo
import com.dalveren.app.biz.launch.api.timing.LaunchTimer
import com.dalveren.app.biz.stability.asm.fix.androidx.GlobalLayoutListenerFix
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.performance.api.PerformanceApi
import com.dalveren.app.infra.performance.api.log.LaunchLogService
import com.dalveren.app.remoteconfig.monitor.RemoteConfigMonitor
import com.dalveren.app.remoteconfig.util.CacheABMonitor
import com.dalveren.leego.LeegoRenderMonitor
import com.dalveren.luban.LuBanSDK
import com.dalveren.monitor.trace.Tracer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor's flags are passed on to LaunchSnapshot.Collector, and launchTimer is told when
 * the home page is created and released on every user interaction.
 */
class LaunchTaskStatusCallback(
    application: Application,
    @JvmField val launchTimer: LaunchTimer,
    @JvmField val firstLaunchFlag: Boolean,
    @JvmField val restartFlag: Boolean
) : TaskRecordManager.UploadListener {
    /**
     * These fields are volatile because lifecycle callbacks and view listeners write them on the
     * main thread, while this instance is also handed to work that runs on another scheduler.
     */
    @Volatile
    @JvmField
    var cacheLoadDuration: Double = 0.0;
    /**
     * Reset to false whenever a HomePage is created.
     */
    @Volatile
    @JvmField
    var drawRecorded: Boolean = false;
    /**
     * While false, onUserInteract records the interaction source and stage. Nothing in this class
     * sets it to true; it is only reset to false on home creation.
     */
    @Volatile
    @JvmField
    var launchCompleted: Boolean = false;
    /**
     * Both last durations are reset to 0.0 on each home creation.
     */
    @Volatile
    @JvmField
    var lastDurationA: Double = 0.0;
    @Volatile
    @JvmField
    var lastDurationB: Double = 0.0;
    /**
     * Built with this instance, and its registerUI runs in init before any lifecycle callback can
     * fire.
     */
    @JvmField
    val eventBus: EventListenerGroup = LaunchTaskStatusEventHandler(this);
    /**
     * The three durations use -1.0 to mean not yet measured.
     */
    @Volatile
    @JvmField
    var firstDrawDuration: Double = -1.0;
    @Volatile
    @JvmField
    var firstLayoutDuration: Double = -1.0;
    @Volatile
    @JvmField
    var userInteractDuration: Double = -1.0;
    /**
     * Set only by an interaction that happens before launchCompleted is true. lastInteractSource
     * below takes every interaction.
     */
    @Volatile
    @JvmField
    var interactSource: String = "";
    @Volatile
    @JvmField
    var lastInteractSource: String = "";
    /**
     * Set to "3" by onUserInteract and cleared on home creation.
     */
    @Volatile
    @JvmField
    var launchStageCode: String = "";
    /**
     * Written by FirstDrawListener. Its clock base depends on AlphaManager.useRelativeTime, so it
     * is only comparable with times taken on the same clock.
     */
    @Volatile
    @JvmField
    var drawTimestamp: Long = -1L;
    @Volatile
    @JvmField
    var layoutTimestamp: Long = -1L;
    /**
     * Main-looper handler given to both first-frame listeners, so their follow-up runnables run on
     * the UI thread.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper());
    @Volatile
    @JvmField
    var lastStatusCode: String = "-1";
    @Volatile
    @JvmField
    var lastStatusDetail: String = "-1";
    @Volatile
    @JvmField
    var networkState: String = "n";
    @Volatile
    @JvmField
    var networkStateDetail: String = "n";
    /**
     * Computed once, on the first isAbTestEnabled call, and then reused.
     */
    @JvmField
    val abTestEnabledLazy: Lazy<*> = lazy(AbTestEnabledInitializer());
    /**
     * Cleared on every HomePage creation, so cached state never carries over from an earlier home
     * instance.
     */
    @JvmField
    val stateCache: ConcurrentHashMap<String, Any> = ConcurrentHashMap();

    init {
        // Installs this instance as the process-wide collector before the callbacks below can
        // start a measurement.
        LaunchSnapshot.collector = LaunchSnapshot.Collector(this, firstLaunchFlag, restartFlag)
        (eventBus as LaunchTaskStatusEventHandler).registerUI()
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                Tracer.begin("onActivityCreated", "com/dalveren/app/application/shopeetask/ShopeeTaskStatusCallBack$1$1", "lifecycle")
                // Only HomePage activities start a measurement; other activities pass through
                // untouched.
                if (activity is HomePage) {
                    try {
                        // The null-aware chain skips attaching a listener when the window or decor
                        // view is absent.
                        val drawObserver: ViewTreeObserver? = activity.window?.decorView?.viewTreeObserver
                        if (drawObserver != null) {
                            drawObserver.addOnDrawListener(FirstDrawListener(activity.window?.decorView, mainHandler))
                        }
                        val layoutObserver: ViewTreeObserver? = activity.window?.decorView?.viewTreeObserver
                        if (layoutObserver != null) {
                            val layoutListener = FirstLayoutListener(activity.window?.decorView, mainHandler)
                            GlobalLayoutListenerFix.register(layoutListener)
                            layoutObserver.addOnGlobalLayoutListener(layoutListener)
                        }
                    } catch (e: Exception) {
                        if (!BuildConfig2.FOR_PUBLIC) {
                            e.printStackTrace()
                        }
                    }
                    RemoteConfigMonitor.current.launchState.homeCreated = true
                    // Resets per-launch state so a re-created home page measures from scratch.
                    // This must happen before launchTimer.onHomeCreated so the timer starts
                    // against the cleared values.
                    this@LaunchTaskStatusCallback.stateCache.clear()
                    this@LaunchTaskStatusCallback.interactSource = ""
                    this@LaunchTaskStatusCallback.drawRecorded = false
                    this@LaunchTaskStatusCallback.launchCompleted = false
                    this@LaunchTaskStatusCallback.launchStageCode = ""
                    this@LaunchTaskStatusCallback.lastDurationA = 0.0
                    this@LaunchTaskStatusCallback.lastDurationB = 0.0
                    // Passing null clears both stored monitors and their snapshot images.
                    with(LaunchTaskStatusCallback.Companion) {
                        setCreatedMonitor(null)
                        setResumedMonitor(null)
                    }
                    this@LaunchTaskStatusCallback.launchTimer.onHomeCreated()
                }
                Tracer.end("onActivityCreated", "com/dalveren/app/application/shopeetask/ShopeeTaskStatusCallBack$1$1", "lifecycle")
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                Tracer.begin("onActivityResumed", "com/dalveren/app/application/shopeetask/ShopeeTaskStatusCallBack$1$1", "lifecycle")
                Tracer.end("onActivityResumed", "com/dalveren/app/application/shopeetask/ShopeeTaskStatusCallBack$1$1", "lifecycle")
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
                Tracer.begin("onActivityStarted", "com/dalveren/app/application/shopeetask/ShopeeTaskStatusCallBack$1$1", "lifecycle")
                Tracer.end("onActivityStarted", "com/dalveren/app/application/shopeetask/ShopeeTaskStatusCallBack$1$1", "lifecycle")
            }

            override fun onActivityStopped(activity: Activity) {
                // Stopping any activity counts as user interaction with source "1"; before the
                // launch is marked complete, this also sets stage "3".
                onUserInteract("1")
            }
        })
        LeegoRenderMonitor.startMonitor()
    }

    public final fun isAbTestEnabled(): Boolean {
        // The cast requires AbTestEnabledInitializer to yield a Boolean.
        return this.abTestEnabledLazy.value as Boolean;
    }

    // Returns the first argument that is a positive Double, as a Long; -1 otherwise.
    fun toPositiveDuration(primary: Any?, fallback: Any?): Long {
        return runCatching {
            if (primary is Double && primary > 0.0) {
                primary.toLong()
            } else if (fallback !is Double || fallback <= 0.0) {
                -1L
            } else {
                fallback.toLong()
            }
        }.getOrDefault(-1L)
    }

    /**
     * For example, (3, 7) gives 7 and (3, null) gives -1. With equal values, the second is
     * returned.
     */
    fun maxDuration(first: Long?, second: Long?): Long {
        return if (first != null && second != null) {
            if (first > second) first else second
        } else {
            -1L
        }
    }

    /**
     * Only the first branch depends on launchCompleted. lastInteractSource and
     * launchTimer.release() are updated on every call, including after the launch is complete.
     */
    fun onUserInteract(source: String) {
        if (!launchCompleted) {
            interactSource = source
            launchStageCode = "3"
            HomepageServiceProvider.get()?.getLaunchMonitor()?.notifyLaunchCompleted()
            AspectRecorder.record("User_Interact_Duration", "com/dalveren/app/application/shopeetask/ShopeeTaskStatusCallBack#setUserInteract")
        }
        lastInteractSource = source
        launchTimer.release()
    }

    inner class FirstDrawListener(
        @JvmField var decorView: View?,
        @JvmField var handler: Handler?
    ) : ViewTreeObserver.OnDrawListener {
        /**
         * Once cleared, this flag stops later frames from re-recording, even while the listener
         * stays attached.
         */
        @JvmField
        var pendingDraw: Boolean = true;

        override fun onDraw() {
            if (this.pendingDraw) {
                // Creates the shared AlphaManager instance if it is missing. If that throws, a
                // throwaway instance is used so the draw time is still taken.
                val manager: AlphaManager = try {
                    if (AlphaManager.instance == null) {
                        AlphaManager.instance = AlphaManager(null, null, null, null)
                    }
                    AlphaManager.instance as AlphaManager
                } catch (e: Exception) {
                    AlphaManager(null, null, null, null)
                }
                val useRelativeTime: Boolean = manager.useRelativeTime
                // With relative time, AlphaConfig.useUptime selects uptimeMillis, which excludes
                // deep sleep, or elapsedRealtime; otherwise the wall clock is used.
                this@LaunchTaskStatusCallback.drawTimestamp = if (useRelativeTime) {
                    if (AlphaConfig.useUptime) SystemClock.uptimeMillis() else SystemClock.elapsedRealtime()
                } else {
                    System.currentTimeMillis()
                }
                // Posting at the front puts the record ahead of queued messages. The done runnable
                // is posted at the back, so on this handler recording always runs before it.
                handler?.postAtFrontOfQueue(DrawRecordRunnable(this@LaunchTaskStatusCallback, useRelativeTime))
                this.pendingDraw = false
                handler?.post(DrawDoneRunnable(this))
            }
        }
    }

    inner class FirstLayoutListener(
        @JvmField var decorView: View?,
        @JvmField var handler: Handler?
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        @JvmField
        var pendingLayout: Boolean = true;

        override fun onGlobalLayout() {
            if (this.pendingLayout) {
                // Cleared before the monitor calls, so a layout pass triggered from inside them
                // does not repeat this block.
                this.pendingLayout = false
                // The first-layout end is reported before the runnable start, and
                // LayoutDoneRunnable then runs on a later main-looper turn.
                HomepageServiceProvider.get()?.getLayoutMonitor()?.onFirstLayoutEnd()
                HomepageServiceProvider.get()?.getLayoutMonitor()?.onFirstLayoutRunnableStart()
                handler?.post(LayoutDoneRunnable(this))
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onUpload(data: JsonObject, launchInfo: JsonObject) {
        try {
            // compareAndSet lets only one upload unregister the looper listener, even if uploads
            // overlap or repeat.
            if (LaunchLooperMonitor.registered.compareAndSet(true, false)) {
                LuBanSDK.looperMonitor().unregister(LaunchLooperMonitor.looperListener)
            }
        } catch (e: Exception) {
            e.message
        }
        // When the config disables launch recording, nothing is built and the render and cache
        // monitors are cleared instead (else branch).
        if (!DeeplinkConfigManager.getConfig().disableAlphaLaunchRecord) {
            if (BuildConfig2.DEBUG) {
                // Debug builds log each task entry of the store before processing.
                val debugStore: JsonObject? = data.getAsJsonObject("store")
                if (debugStore != null) {
                    for (entry in debugStore.entrySet()) {
                        AppLogger.debug("ShopeeTaskStatusCallBack allTasksJsonData_item: %s ", entry.toString())
                    }
                }
            }
            // Sub-API tracking stops here, whether or not a store is present below.
            SubApiTracker.tracking = false
            // An upload without a "store" object ends here with no further work.
            val store: JsonObject = data.getAsJsonObject("store") ?: return
            // This holder is shared by the data task and the subscribers, so the result built on
            // the worker thread reaches the main-thread consumer.
            val monitorDataRef = kotlin.jvm.internal.e0()
            // fromCallable is cold, so the task runs once per subscription. Each path below
            // subscribes exactly once.
            val workFlow = io.reactivex.l.fromCallable(LaunchMonitorDataTask(this, store, data, launchInfo, monitorDataRef))
                .subscribeOn(Schedulers.c)
                .observeOn(AndroidSchedulers.mainThread())
            val consumer = LaunchResultSubscriber(launchInfo, store, monitorDataRef, this)
            val logEndFlow: LaunchLogService = PerformanceApi.get(LaunchLogService::class.java)
            // With launch logging enabled and no auto-test running, LaunchEndSubscriber receives
            // the result into ref, and the consumer is handed over through LaunchEndPointToggle.
            // The early return keeps the consumer from also subscribing directly.
            if (logEndFlow.isEnabled()) {
                val tester: AutoTestService? = LaunchApi.getService(AutoTestService::class.java)
                if (tester == null || !tester.isAutoTesting()) {
                    val ref = Ref.ObjectRef<Any?>()
                    workFlow.subscribe(LaunchEndSubscriber(ref, store, logEndFlow)::invoke)
                    logEndFlow.onLaunchEnd(LaunchEndPointToggle(consumer, ref))
                    return
                }
            }
            // Otherwise the consumer subscribes directly and receives the result on the main
            // thread.
            workFlow.subscribe(consumer)
        } else {
            LeegoRenderMonitor.clear()
            // Any Throwable while turning off the cache monitor is ignored so the upload callback
            // never throws here.
            try {
                CacheABMonitor.monitoringEnabled = false
                CacheABMonitor.records.clear()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Companion state is static, so it is shared by every instance and by the activity callbacks.
     */
    companion object {
        /**
         * Each snapshot field is written together with its monitor field under monitorLock.
         */
        @Volatile
        @JvmField
        var createdSnapshotImages: SnapshotImages? = null

        @Volatile
        @JvmField
        var resumedSnapshotImages: SnapshotImages? = null

        @Volatile
        @JvmField
        var createdMonitor: LaunchMonitorInfo? = null

        @Volatile
        @JvmField
        var resumedMonitor: LaunchMonitorInfo? = null

        /**
         * Both setters take this lock, so a reader holding it sees a monitor and its images from
         * the same call.
         */
        @JvmField
        val monitorLock: Any = Any()

        /**
         * The plain indices run from 1 to 21, and FIELD_INDEX_END is 22, one past the last.
         */
        @JvmField val FIELD_INDEX_1 = 1
        @JvmField val FIELD_INDEX_2 = 2
        @JvmField val FIELD_INDEX_3 = 3
        @JvmField val FIELD_INDEX_4 = 4
        @JvmField val FIELD_INDEX_5 = 5
        @JvmField val FIELD_INDEX_6 = 6
        @JvmField val FIELD_INDEX_7 = 7
        @JvmField val FIELD_INDEX_8 = 8
        @JvmField val FIELD_INDEX_9 = 9
        @JvmField val FIELD_INDEX_10 = 10
        @JvmField val FIELD_INDEX_11 = 11
        @JvmField val FIELD_INDEX_12 = 12
        @JvmField val FIELD_INDEX_13 = 13
        @JvmField val FIELD_INDEX_14 = 14
        @JvmField val FIELD_INDEX_15 = 15
        @JvmField val FIELD_INDEX_16 = 16
        @JvmField val FIELD_INDEX_17 = 17
        @JvmField val FIELD_INDEX_18 = 18
        @JvmField val FIELD_INDEX_19 = 19
        @JvmField val FIELD_INDEX_20 = 20
        @JvmField val FIELD_INDEX_21 = 21
        @JvmField val FIELD_INDEX_END = 21 + 1
        /**
         * This set has no 3 or 21, and EXTRA_FIELD_INDEX_END is 29, one past the highest.
         */
        @JvmField val EXTRA_FIELD_INDEX_1 = 1
        @JvmField val EXTRA_FIELD_INDEX_2 = 2
        @JvmField val EXTRA_FIELD_INDEX_4 = 4
        @JvmField val EXTRA_FIELD_INDEX_5 = 5
        @JvmField val EXTRA_FIELD_INDEX_6 = 6
        @JvmField val EXTRA_FIELD_INDEX_7 = 7
        @JvmField val EXTRA_FIELD_INDEX_8 = 8
        @JvmField val EXTRA_FIELD_INDEX_9 = 9
        @JvmField val EXTRA_FIELD_INDEX_10 = 10
        @JvmField val EXTRA_FIELD_INDEX_11 = 11
        @JvmField val EXTRA_FIELD_INDEX_12 = 12
        @JvmField val EXTRA_FIELD_INDEX_13 = 13
        @JvmField val EXTRA_FIELD_INDEX_14 = 14
        @JvmField val EXTRA_FIELD_INDEX_15 = 15
        @JvmField val EXTRA_FIELD_INDEX_16 = 16
        @JvmField val EXTRA_FIELD_INDEX_17 = 17
        @JvmField val EXTRA_FIELD_INDEX_18 = 18
        @JvmField val EXTRA_FIELD_INDEX_19 = 19
        @JvmField val EXTRA_FIELD_INDEX_20 = 20
        @JvmField val EXTRA_FIELD_INDEX_22 = 22
        @JvmField val EXTRA_FIELD_INDEX_23 = 23
        @JvmField val EXTRA_FIELD_INDEX_24 = 24
        @JvmField val EXTRA_FIELD_INDEX_25 = 25
        @JvmField val EXTRA_FIELD_INDEX_26 = 26
        @JvmField val EXTRA_FIELD_INDEX_27 = 27
        @JvmField val EXTRA_FIELD_INDEX_28 = 28
        @JvmField val EXTRA_FIELD_INDEX_END = 28 + 1

        @JvmStatic
        fun printDebugStackTrace(e: Throwable) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }

        // Duration of a task whose snapshot has completed, or -1.
        @JvmStatic
        fun getSnapshotDuration(tasks: JsonObject, taskName: String): Long {
            val task: JsonObject = tasks.getAsJsonObject(taskName) ?: return -1L
            var duration = -1L
            if (task.get("snapshotState")?.asString == "completed") {
                val dur = task.get("dur")
                if (dur != null) {
                    duration = dur.asLong
                }
            }
            return duration
        }

        // Puts the value and, when requested, records the key.
        @JvmStatic
        fun putField(map: MutableMap<String, Any?>, keys: MutableSet<String>, key: String, value: Any?, record: Boolean = true) {
            map[key] = value
            if (record) {
                keys.add(key)
            }
        }

        // Puts the cached value if there is one, else the default; records keys taken from the cache.
        @JvmStatic
        fun putCachedField(cache: HashMap<String, Any?>, fields: MutableMap<String, Any?>, cachedKeys: MutableSet<String>, key: String, defaultValue: Any?) {
            val cached = cache[key]
            val hit = cached != null
            fields[key] = cached ?: defaultValue
            if (hit) {
                cachedKeys.add(key)
            }
        }

        /**
         * The lists are copied with toList, so later changes to the info's collections do not
         * alter the snapshot, and urls is stored as its string form.
         */
        fun toSnapshotImages(info: LaunchMonitorInfo): SnapshotImages {
            return SnapshotImages(
                info.cacheCount,
                info.nonCacheCount,
                info.urls.toString(),
                info.components?.toList(),
                info.firstScreenComponents?.toList()
            )
        }

        /**
         * The snapshot is built outside the lock. If building it throws, the images become null
         * but the monitor is still stored.
         */
        fun setResumedMonitor(info: LaunchMonitorInfo?) {
            val images: SnapshotImages? = runCatching {
                if (info != null) toSnapshotImages(info) else null
            }.getOrNull()
            synchronized(monitorLock) {
                resumedMonitor = info
                resumedSnapshotImages = images
            }
        }

        /**
         * Same pairing and failure rule as setResumedMonitor, but for the created-stage monitor.
         */
        fun setCreatedMonitor(info: LaunchMonitorInfo?) {
            val images: SnapshotImages? = runCatching {
                if (info != null) toSnapshotImages(info) else null
            }.getOrNull()
            synchronized(monitorLock) {
                createdMonitor = info
                createdSnapshotImages = images
            }
        }

        /**
         * As a data class, two snapshots with the same counts, urls text and lists compare equal.
         */
        data class SnapshotImages(
            @JvmField val cacheCount: Int,
            @JvmField val nonCacheCount: Int,
            @JvmField val urls: String,
            @JvmField val components: List<String>?,
            @JvmField val firstScreenComponents: List<String>?
        )
    }
}
