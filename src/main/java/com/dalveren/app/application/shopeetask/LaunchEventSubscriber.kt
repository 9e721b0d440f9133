/*
 * Collects launch-time measurements from UI-bus events into the shared LaunchTaskStatusCallback.
 * Each listener casts the event payload to one expected type and stores it in a launchState field.
 * Most listeners also mirror that value into stateCache, under a key picked from LaunchDataKeys by
 * index. Several listeners stop updating their field once launchState.launchCompleted is true, and
 * only the image-collect-finish listener sets that flag. So the arrival order of that event,
 * relative to the others, decides which values are frozen. Listeners are attached in registerUI
 * and detached in unregisterUI with the same tags and instances.
 */
package com.dalveren.app.application.shopeetask

import android.content.SharedPreferences
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventRegistrar
import com.dalveren.app.application.launch.LaunchDataKeys
import com.dalveren.app.biz.home.api.HomepageServiceProvider
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ShopeeTaskPreferences
import com.dalveren.app.container.dre.DreLaunchTask
import com.dalveren.app.container.dre.DreTaskDispatcher
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.InfraUtils
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.app.remoteconfig.util.CacheABMonitor
import com.dalveren.leego.LeegoRenderMonitor
import com.dalveren.threadpool.ThreadPoolType
import java.util.concurrent.ExecutorService

/**
 * Holds no launch data itself. Every listener reads and writes the launchState passed in, and the
 * same object is handed to HomepageBindingCacheTask.
 */
class LaunchEventSubscriber(val launchState: LaunchTaskStatusCallback) : EventRegistrar {

    /**
     * The payload must be a String, or the cast throws inside the bus callback.
     */
    val cacheTemplateIncludeListener = EventHandler { it: BusEvent ->
        with(launchState) {
            if (!launchCompleted) {
                networkState = it.`object` as String
            }
            // This runs even after launch completes. From then on the entry is rewritten with the
            // value frozen at completion rather than with the new payload.
            stateCache[LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.CACHE_TEMPLATE_INCLUDE_INDEX]] = networkState
        }
    }

    val remoteTemplateIncludeListener = EventHandler { it: BusEvent ->
        with(launchState) {
            if (!launchCompleted) {
                networkStateDetail = it.`object` as String
            }
            // Same frozen-value rule as the cached-template entry above.
            stateCache[LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.REMOTE_TEMPLATE_INCLUDE_INDEX]] =
                networkStateDetail
        }
    }

    /**
     * Touch and scroll durations are recorded only before launch completes. Unlike the template
     * values, they are not mirrored into stateCache.
     */
    val touchListener = EventHandler { it: BusEvent ->
        with(launchState) {
            if (!launchCompleted) {
                lastDurationA = it.`object` as Double
            }
        }
    }

    val scrollListener = EventHandler { it: BusEvent ->
        with(launchState) {
            if (!launchCompleted) {
                lastDurationB = it.`object` as Double
            }
        }
    }

    /**
     * Unlike the include listeners, both response listeners overwrite their field and cache entry
     * on every event, even after launch completes.
     */
    val localTemplateResponseListener = EventHandler { it: BusEvent ->
        with(launchState) {
            lastStatusCode = it.`object` as String
            stateCache[LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.LOCAL_TEMPLATE_RESPONSE_INDEX]] =
                lastStatusCode
        }
    }

    val remoteTemplateResponseListener = EventHandler { it: BusEvent ->
        with(launchState) {
            lastStatusDetail = it.`object` as String
            stateCache[LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.REMOTE_TEMPLATE_RESPONSE_INDEX]] =
                lastStatusDetail
        }
    }

    /**
     * Ends the launch stage: stops render monitoring, reports full draw, schedules DreLaunchTask
     * and clears CacheABMonitor.inLaunchStage. An exception in any step skips the remaining steps
     * in the try block. The launchCompleted update and the start-scene report below still run.
     */
    val imageCollectFinishListener = EventHandler { it: BusEvent ->
        val complete = it.`object` as Boolean
        try {
            LeegoRenderMonitor.stopMonitor()
            // launchCompleted still holds its previous value here. So reportFullyDrawn fires only
            // for finish events that arrive while the flag is false.
            if (!launchState.launchCompleted) {
                HomepageServiceProvider.get()?.homeActivityHolder()?.activity?.reportFullyDrawn()
            }
            val dreTask = DreLaunchTask()
            // Prefers the DRE dispatcher's executor and falls back to ThreadExecutor when that
            // executor is null.
            val executor: ExecutorService? = DreTaskDispatcher.executor
            if (executor != null) {
                executor.execute(dreTask)
            } else {
                ThreadExecutor.execute(dreTask)
            }
            CacheABMonitor.inLaunchStage = false
            AppContextHolder.get().environment().isForPublic()
        } catch (e: Exception) {
            // Failures while finishing the launch report are ignored.
        }

        // Set from the payload rather than forced to true. A false payload keeps the flag-checking
        // listeners recording and lets a later finish event report full draw again.
        launchState.launchCompleted = complete
        HomepageServiceProvider.get()?.launchMonitor()?.appStartSceneReport()
    }

    /**
     * Takes a String payload. launchWithCacheListener clears this code when it equals "4".
     */
    val imageFailReasonListener = EventHandler { it: BusEvent ->
        with(launchState) {
            launchStageCode = it.`object` as String
        }
    }

    val imageRefreshListener = EventHandler { it: BusEvent ->
        with(launchState) {
            cacheLoadDuration = it.`object` as Double
            stateCache[LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.IMAGE_REFRESH_INDEX]] = cacheLoadDuration
        }
    }

    /**
     * The Boolean payload is encoded as 1.0 for true and 0.0 for false, so it can sit among the
     * numeric entries keyed from LaunchDataKeys.valueKeys.
     */
    val ddFirstScreenCacheListener = EventHandler { it: BusEvent ->
        with(launchState) {
            firstLayoutDuration =
                if (it.`object` as Boolean) {
                    1.0
                } else {
                    0.0
                }
            stateCache[LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.DD_FIRST_SCREEN_CACHE_INDEX]] =
                firstLayoutDuration
        }
    }

    /**
     * Same 1.0/0.0 encoding as the cache variant above, stored under DD_FIRST_SCREEN_INDEX.
     */
    val ddFirstScreenListener = EventHandler { it: BusEvent ->
        with(launchState) {
            firstDrawDuration =
                if (it.`object` as Boolean) {
                    1.0
                } else {
                    0.0
                }
            stateCache[LaunchDataKeys.valueKeys[LaunchTaskStatusCallback.DD_FIRST_SCREEN_INDEX]] = firstDrawDuration
        }
    }

    /**
     * Any tab other than "home" reports an interaction with code "2". This listener does not check
     * launchCompleted, so it fires at any time.
     */
    val tabChangeListener = EventHandler { it: BusEvent ->
        with(launchState) {
            val tab = it.`object` as String
            if (!TextUtils.equals(tab, "home")) {
                onUserInteract("2")
            }
        }
    }

    /**
     * drawRecorded mirrors the payload, and stateCache stores it as "y" or "n". A stage code of
     * "4" is cleared here whatever the payload is.
     */
    val launchWithCacheListener = EventHandler { it: BusEvent ->
        with(launchState) {
            val withCache = it.`object` as Boolean
            if (launchStageCode == "4") {
                launchStageCode = ""
            }
            drawRecorded = withCache
            stateCache[LaunchDataKeys.dataKeys[LaunchTaskStatusCallback.LAUNCH_WITH_CACHE_INDEX]] =
                if (withCache) "y" else "n"
        }
    }

    /**
     * A true payload sets userInteractDuration to 0.0. Otherwise the saved home_page_binding_cache
     * int picks the value: 0 gives 1.0 and 1 gives 2.0. Missing preferences, or any other number
     * including the -1 default, hand the decision to HomepageBindingCacheTask.
     */
    val nativeHomeCacheDisplayedListener = EventHandler { it: BusEvent ->
        with(launchState) {
            if (it.`object` as Boolean) {
                userInteractDuration = 0.0
            } else {
                val prefs: SharedPreferences? =
                    ShopeeTaskPreferences.getInstance(AppContextHolder.get().appContext()).preferences
                var bindingCache = -1
                if (prefs != null) {
                    bindingCache = prefs.getInt("home_page_binding_cache", -1)
                }
                when (bindingCache) {
                    0 -> userInteractDuration = 1.0
                    1 -> userInteractDuration = 2.0
                    else -> {
                        // Unknown binding state: resolve it on a background thread.
                        InfraUtils.getTaskFactory()!!.createTask(ThreadPoolType.Cache).apply {
                            this.task = HomepageBindingCacheTask(launchState)
                        }.start()
                    }
                }
            }
        }
    }

    /**
     * Nothing is attached to the non-UI bus; every listener here is registered on UI_BUS only.
     */
    override fun register() {}

    /**
     * unregisterUI passes these same tags and listener instances, so a tag added here needs a
     * matching removal there.
     */
    override fun registerUI() {
        EventBus.register(
            "LAUNCH_CACHE_TEMPLATE_INCLUDE_DD_TAG",
            cacheTemplateIncludeListener,
            EventBus.BusType.UI_BUS,
        )
        EventBus.register(
            "LAUNCH_REMOTE_TEMPLATE_INCLUDE_DD_TAG",
            remoteTemplateIncludeListener,
            EventBus.BusType.UI_BUS,
        )
        EventBus.register("LAUNCH_TOUCH_TAG", touchListener, EventBus.BusType.UI_BUS)
        EventBus.register("LAUNCH_SCROLL_TAG", scrollListener, EventBus.BusType.UI_BUS)
        EventBus.register(
            "LAUNCH_LOCAL_TEMPLATE_RESPONSE_TAG",
            localTemplateResponseListener,
            EventBus.BusType.UI_BUS,
        )
        EventBus.register(
            "LAUNCH_REMOTE_TEMPLATE_RESPONSE_TAG",
            remoteTemplateResponseListener,
            EventBus.BusType.UI_BUS,
        )
        EventBus.register("LAUNCH_IMAGE_COLLECT_FINISH_TAG", imageCollectFinishListener, EventBus.BusType.UI_BUS)
        EventBus.register("LAUNCH_IMAGE_FAIL_REASON_TAG", imageFailReasonListener, EventBus.BusType.UI_BUS)
        EventBus.register("LAUNCH_IMAGE_REFRESH_TAG", imageRefreshListener, EventBus.BusType.UI_BUS)
        EventBus.register("LAUNCH_DD_FIRST_SCREEN_CACHE", ddFirstScreenCacheListener, EventBus.BusType.UI_BUS)
        EventBus.register("LAUNCH_DD_FIRST_SCREEN", ddFirstScreenListener, EventBus.BusType.UI_BUS)
        EventBus.register("TAB_CHANGE", tabChangeListener, EventBus.BusType.UI_BUS)
        EventBus.register("LAUNCH_WITH_CACHE_TAG", launchWithCacheListener, EventBus.BusType.UI_BUS)
        EventBus.register("NATIVE_HOME_CACHE_DISPLAYED", nativeHomeCacheDisplayedListener, EventBus.BusType.UI_BUS)
    }

    override fun unregister() {}

    /**
     * Mirrors registerUI tag for tag, with the same listener properties.
     */
    override fun unregisterUI() {
        EventBus.unregister("LAUNCH_CACHE_TEMPLATE_INCLUDE_DD_TAG", cacheTemplateIncludeListener, EventBus.BusType.UI_BUS)
        EventBus.unregister(
            "LAUNCH_REMOTE_TEMPLATE_INCLUDE_DD_TAG",
            remoteTemplateIncludeListener,
            EventBus.BusType.UI_BUS,
        )
        EventBus.unregister("LAUNCH_TOUCH_TAG", touchListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("LAUNCH_SCROLL_TAG", scrollListener, EventBus.BusType.UI_BUS)
        EventBus.unregister(
            "LAUNCH_LOCAL_TEMPLATE_RESPONSE_TAG",
            localTemplateResponseListener,
            EventBus.BusType.UI_BUS,
        )
        EventBus.unregister(
            "LAUNCH_REMOTE_TEMPLATE_RESPONSE_TAG",
            remoteTemplateResponseListener,
            EventBus.BusType.UI_BUS,
        )
        EventBus.unregister("LAUNCH_IMAGE_COLLECT_FINISH_TAG", imageCollectFinishListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("LAUNCH_IMAGE_FAIL_REASON_TAG", imageFailReasonListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("LAUNCH_IMAGE_REFRESH_TAG", imageRefreshListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("LAUNCH_DD_FIRST_SCREEN_CACHE", ddFirstScreenCacheListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("LAUNCH_DD_FIRST_SCREEN", ddFirstScreenListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("TAB_CHANGE", tabChangeListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("LAUNCH_WITH_CACHE_TAG", launchWithCacheListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("NATIVE_HOME_CACHE_DISPLAYED", nativeHomeCacheDisplayedListener, EventBus.BusType.UI_BUS)
    }
}
