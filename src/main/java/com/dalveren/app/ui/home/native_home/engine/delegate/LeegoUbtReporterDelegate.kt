/*
 * Reacts to home-page events by clearing impression caches, forwarding home-tab visibility, and
 * reporting ad clicks and video events. The handlers share clearImpressionCache2, which gathers
 * the ImpressionInterceptor instances of every sub-manager plus the manager's own and empties
 * their records and caches. Visibility handling takes one of two paths chosen by
 * fixImpressionAppLaunch, which is fixed when the companion loads. On the first path nothing
 * happens while homeReady is false, and cleanedOnFirstVisible limits its first-visible clear to
 * one per process. reportAdsClick sends a trimmed copy of the click payload and then the ad click,
 * stamping one generated unique id into both.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import android.os.SystemClock
import androidx.annotation.Keep
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.adstracking.AdsUniqueIdGenerator
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dre.FeatureToggles
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoverEngine
import com.dalveren.app.ui.home.native_home.engine.JsonKeyUtils
import com.dalveren.app.ui.home.native_home.snapshot.SnapshotABConfig
import com.dalveren.app.ui.home.native_home.snapshot.SnapshotLogger
import com.dalveren.app.ui.home.native_home.snapshot.SnapshotState
import com.dalveren.app.ui.home.native_home.tracker.AdsClickTracker
import com.dalveren.app.ui.home.native_home.tracker.AdsTracker
import com.dalveren.app.ui.home.native_home.tracker.DailyDiscoverTracker
import com.dalveren.impression.ImpressionManager
import com.dalveren.impression.interceptor.ImpressionInterceptor
import com.dalveren.impression.interceptor.ImpressionRecordInterceptor
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.vaf.virtualview.Helper.VVImpressionCacheInterceptor
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.protocol.ads.action.TrackingOperationType
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class LeegoUbtReporterDelegate {
    @JvmField
    var impressionManager: ImpressionManager? = null

    @JvmField
    var eventFilter: EventFilter? = null

    @JvmField
    val statusBarElements = StatusBarElementSet()

    @JvmField
    val tag = "LeegoUbtReporter"

    @Keep
    fun onHomeTabRefreshTriggered(event: Event) {
        // Stores the refresh moment on the uptime clock, which does not advance in deep sleep, and
        // then clears all impression caches.
        SnapshotState.homeTabRefreshTimes.add(SystemClock.uptimeMillis())
        clearImpressionCache2()
    }

    @Keep
    fun onDDAutoRefreshTriggered(event: Event) {
        // Only caches that hold a key containing "dd." are cleared, and record interceptors are
        // left alone, unlike in clearImpressionCache2. If the manager has no sub-manager list,
        // nothing is cleared, even when the manager has interceptors of its own.
        impressionManager?.subManagers?.let { subManagers ->
            val interceptors =
                buildList {
                    subManagers.forEach { subManager ->
                        addAll(subManager.interceptors.filterIsInstance<ImpressionInterceptor>())
                    }
                    // The manager's own interceptors are appended after those of its sub-managers.
                    val managerInterceptors =
                        impressionManager?.interceptors?.filterIsInstance<ImpressionInterceptor>()
                    if (!managerInterceptors.isNullOrEmpty()) {
                        addAll(managerInterceptors)
                    }
                }
            interceptors.forEach { interceptor ->
                if (interceptor is VVImpressionCacheInterceptor && interceptor.cacheList.any { it.contains("dd.") }) {
                    interceptor.clearImpressionCache()
                }
            }
        }
    }

    // 清除缓存
    fun clearImpressionCache2() {
        // Only the first clear in the process sets firstCacheCleanTime; zero means no clear has
        // happened yet.
        if (SnapshotState.firstCacheCleanTime == 0L) {
            SnapshotState.firstCacheCleanTime = SystemClock.uptimeMillis()
        }
        SnapshotLogger.log("ImpressionManager onImpressionCacheClean")
        // Record lists and VV caches are both emptied, so an interceptor that is both kinds gets
        // both steps.
        impressionManager?.subManagers?.let { subManagers ->
            val interceptors =
                buildList {
                    subManagers.forEach { subManager ->
                        addAll(subManager.interceptors.filterIsInstance<ImpressionInterceptor>())
                    }
                    val managerInterceptors =
                        impressionManager?.interceptors?.filterIsInstance<ImpressionInterceptor>()
                    if (!managerInterceptors.isNullOrEmpty()) {
                        addAll(managerInterceptors)
                    }
                }
            interceptors.forEach { interceptor ->
                if (interceptor is ImpressionRecordInterceptor) {
                    interceptor.records.clear()
                }
                if (interceptor is VVImpressionCacheInterceptor) {
                    interceptor.clearImpressionCache()
                }
            }
        }
    }

    @Keep
    fun onHomeTabVisibilityChanged(event: Event) {
        // fixImpressionAppLaunch is fixed at companion load, so every event in the process takes
        // the same branch.
        if (fixImpressionAppLaunch) {
            // While homeReady is false, visibility events are dropped: neither SnapshotState nor
            // the impression manager hears about them.
            if (homeReady) {
                // The first event after homeReady, whether the tab is shown or hidden, clears
                // caches once when fixItemCardImpression is on. The shared cleanedOnFirstVisible
                // flag stops this from repeating.
                if (!cleanedOnFirstVisible && fixItemCardImpression) {
                    clearImpressionCache2()
                    cleanedOnFirstVisible = true
                }
                // Only the exact string "true" counts as visible; a missing arg is treated as
                // hidden.
                SnapshotState.setHomeTabVisible(event.args["visible"] == "true")
                impressionManager?.setVisible(event.args["visible"] == "true")
                // On this path caches are cleared when the tab hides, after the manager has
                // already been told it is hidden.
                if (event.args["visible"] != "true") {
                    clearImpressionCache2()
                }
            }
        } else {
            // The config is fetched again on each event, unlike fixImpressionAppLaunch.
            val config = SnapshotABConfig.getConfig()

            if (config.fixCacheClearWhenTabShow) {
                // fix clear cache when tab show
                if (event.args["visible"] != "true") {
                    clearImpressionCache2()
                }
            } else {
                if (event.args["visible"] == "true") {
                    // compareAndSet lets exactly one show event skip the clear, the one that flips
                    // firstCacheClearPending from true to false; later shows clear as usual.
                    if (config.skipFirstCacheClear && SnapshotABConfig.firstCacheClearPending.compareAndSet(true, false)) {
                        SnapshotLogger.logWithTag(tag, "Skip clearing impression cache when home tab becomes visible for the first time")
                    } else {
                        // home tab become visible, clear cache
                        clearImpressionCache2()
                    }
                }
            }

            // On this path visibility is forwarded after any clearing, for both show and hide.
            SnapshotState.setHomeTabVisible(event.args["visible"] == "true")
            impressionManager?.setVisible(event.args["visible"] == "true")
        }
    }

    /** 曝光埋点点位修复 */
    companion object {
        /**
         * Evaluated once when the companion loads; either the app switch or the snapshot config
         * turns it on.
         */
        @JvmField
        val fixImpressionAppLaunch =
            com.dalveren.app.react.AppConfigSwitch.isOn("homepage_impression_fix_app_launch") || SnapshotABConfig.getConfig().impressionFixAppLaunch

        /**
         * The init block relies on source order, so fixImpressionAppLaunch is already assigned
         * when it is read here.
         */
        init {
            VVImpressionCacheInterceptor.setFixCacheImpression(SnapshotABConfig.getConfig().fixCacheImpressionKey || fixImpressionAppLaunch)
        }

        @JvmField
        val fixItemCardImpression = FeatureToggles.instance.isFeatureOn("fix_item_card_impression")

        /**
         * Process-wide; while false, the fixImpressionAppLaunch path of onHomeTabVisibilityChanged
         * ignores every event.
         */
        @JvmField
        var homeReady = false

        /**
         * Lives in the companion, so the first-visible clear happens once per process, not once
         * per delegate.
         */
        @JvmField
        var cleanedOnFirstVisible = false

        /** Set when home stops, so that its reports know the app went to the background. */
        @JvmField
        var appStopped = false

        /**
         * An empty payload is ignored. For targetType "tab" the click-tracking step is skipped,
         * but the ad step still runs with trackId left null.
         */
        @JvmStatic
        fun reportAdsClick(delegate: LeegoUbtReporterDelegate, ubtData: JSONObject) {
            if (ubtData.length() > 0) {
                // 触发ubt 埋点
                var trackId: String? = null
                if (ubtData.optString("targetType") != "tab") {
                    try {
                        val table = ubtData.names()
                        // Copies the top-level keys so the removals below leave ubtData intact.
                        // Nested objects are shared, so edits to the ads_info item also show up in
                        // ubtData.
                        val newUbtData = JSONObject(ubtData, JsonKeyUtils.toKeyArray(table))
                        newUbtData.remove("vv_tracking_cache_key")
                        // For item clicks, tracker_id is taken from extra.click and extra is
                        // dropped; when that path is absent, putting null removes tracker_id.
                        if (ubtData.optString("targetType") == "item") {
                            val extra = ubtData.optJSONObject("extra")
                            val click = extra?.optJSONObject("click")
                            newUbtData.put("tracker_id", click?.opt("tracker_id"))
                            newUbtData.remove("extra")
                        }
                        // 处理广告的unique_id
                        val adsInfo = ubtData.optJSONObject("ads_info")
                        // Only the first ads_info item is stamped, and an empty item is ignored.
                        val adsInfoItem = adsInfo?.optJSONArray("items")?.optJSONObject(0)
                        if (adsInfoItem != null && adsInfoItem.length() != 0) {
                            val targetType = ubtData.optString("targetType")
                            adsInfoItem.put(
                                "ads_operation",
                                TrackingOperationType.CLICK.value
                            )
                            // The id is generated once here and reused in the ad step, so the
                            // click event and the ad event carry the same unique_id.
                            trackId =
                                AdsUniqueIdGenerator.generate(
                                    ShopeeApplication.getInstance().appComponent.deviceStore().deviceId,
                                    targetType
                                )
                            adsInfoItem.put("unique_id", trackId)
                            adsInfoItem.put(
                                "view_session_id",
                                DailyDiscoverEngine.viewSessionId
                            )
                            newUbtData.optJSONObject("ads_info")?.optJSONArray("items")
                                ?.put(0, adsInfoItem)
                        }
                        // An exception anywhere in this block is only logged at debug level, and
                        // the ad step below still runs.
                        HomeUbtReporter.instance.trackClick(data = newUbtData)
                    } catch (ubt: Exception) {
                        AppLogger.d(ubt)
                    }
                }
                // 处理广告埋点
                try {
                    // Accepts either the snake_case or the camelCase key; with neither, the method
                    // returns here.
                    val adsDataJson =
                        ubtData.optJSONObject("ads_data") ?: ubtData.optJSONObject("adsData")
                    if (adsDataJson === null) return
                    // ads_type defaults to "banner", so only an explicit "item_ads" counts as item
                    // ads.
                    val isItemAds =
                        adsDataJson.optString("ads_type", "banner") == "item_ads"
                    // && binds tighter than ||. Example: "banner" ads with both ads_info and
                    // ads_click take this branch, while "banner" ads without ads_info go to
                    // AdsTracker.
                    if (isItemAds || ubtData.optJSONObject("ads_info") != null && adsDataJson.optJSONObject("ads_click") != null) {
                        val adsClickDataJson = adsDataJson.optJSONObject("ads_click")
                        if (adsClickDataJson !== null) {
                            // Only the first entry of each list receives the id.
                            arrayOf("livestreams", "items", "videos").forEach {
                                val objs = adsClickDataJson.optJSONArray(it)
                                objs?.optJSONObject(0)?.put("unique_id", trackId)
                            }
                            adsClickDataJson.optJSONObject("banner")?.put("unique_id", trackId)
                        }
                        adsDataJson.put(
                            "ads_click",
                            adsClickDataJson
                        )
                        // The ads_click object is passed on as its JSON string.
                        AdsClickTracker.trackAdsClick(adsDataJson.optString("ads_click", "") ?: "")
                    } else {
                        // The try below covers only the launch of the coroutine, because
                        // sendTracking runs later in AdsTracker.scope.
                        val trackingExtra = AdsTracker.createTrackingBanner(trackId, adsDataJson)
                        val operation = TrackingOperationType.CLICK.value
                        try {
                            AdsTracker.scope.launch {
                                AdsTracker.sendTracking(trackingExtra, operation)
                            }
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                } catch (ads: Exception) {
                    AppLogger.d(ads)
                }
            }
        }
    }

    /**
     * All fields are optional; this is the input that EventFilter.accept decides on.
     */
    data class HomeEventData(
        val eventData: EventData? = null,
        val ubtClickData: String? = null,
        val action: String? = null,
        val actionParams: String? = null
    )

    interface EventFilter {
        fun accept(eventData: HomeEventData): Boolean
    }

    class CallbackRegistry {

        companion object {
            /**
             * Shared by every delegate in the process. Each value is a read-only list, so changing
             * a key's filters means replacing its list.
             */
            @JvmField
            val registry = mutableMapOf<String, List<EventFilter>>()
        }
    }

    /**
     * Only ids 10 (start) and 11 (end) are handled, and malformed eventData throws JSONException.
     * Daily-discover events go to DailyDiscoverTracker with true, or with false for the video and
     * campaign target types.
     */
    @Throws(JSONException::class)
    fun reportVideoEvent(
        eventId: Int,
        page: Int,
        eventData: String?
    ) {
        when (eventId) {
            // video start
            10 -> {
                val videoData =
                    JSONObject(eventData).optJSONObject(
                        "video_start"
                    )
                // A missing video_start object yields a null section that matches no branch, so
                // such start events, and those with other sections, are dropped.
                when (videoData?.optString("pageSection")) {
                    "daily_discover" -> {
                        // Example: targetType "item" passes true, while "video" or "campaign"
                        // passes false.
                        if ("video" != videoData?.optString("targetType") &&
                            "campaign" != videoData?.optString("targetType")
                        ) {
                            // DD视频统计
                            DailyDiscoverTracker.trackVideoStart(
                                eventData,
                                true,
                                page
                            )
                        } else {
                            DailyDiscoverTracker.trackVideoStart(
                                eventData,
                                false,
                                page
                            )
                        }
                    }
                    "shopee_live", "live_video_merge_module" -> {
                        HomeUbtReporter.instance.tracker.trackVideo(videoData)
                    }
                }
            }
            // video end
            11 -> {
                val videoData =
                    JSONObject(eventData).optJSONObject(
                        "video_end"
                    )
                when (videoData?.optString("pageSection")) {
                    "daily_discover" -> {
                        if ("video" != videoData?.optString("targetType") &&
                            "campaign" != videoData?.optString("targetType")
                        ) {
                            // DD视频统计
                            DailyDiscoverTracker.trackVideoEnd(
                                eventData,
                                true,
                                page
                            )
                        } else {
                            DailyDiscoverTracker.trackVideoEnd(
                                eventData,
                                false,
                                page
                            )
                        }
                    }
                    "shopee_live", "live_video_merge_module" -> {
                        HomeUbtReporter.instance.tracker.trackVideo(videoData)
                    }
                    else -> {
                        // Unlike start events, end events with any other or missing section are
                        // still reported, using the whole event JSON rather than video_end.
                        HomeUbtReporter.instance.tracker.trackVideo(JSONObject(eventData))
                    }
                }
            }
        }
    }
}
