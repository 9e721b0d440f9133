/*
 * Handles a failed homepage API request. A null throwable does nothing. Otherwise, when the banner
 * preload switch reads on and cached banner data exists, that data is reapplied to both banner
 * components. The error is then reported and logged, and a launch-image failure reason is posted
 * on the UI bus. Finally the callback receives `onResponse(null, null)` and an `onResult` whose
 * only entry is an error for the homepage path, the same shape the response handler sends when
 * business data is missing.
 */
package com.dalveren.app.ui.home.native_home.service

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.tracking.splogger.helper.SpLogger
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.ui.home.native_home.engine.HomeConfigCache
import com.dalveren.app.ui.home.native_home.utils.NativeHomeLogger
import java.net.SocketTimeoutException

class HomePageErrorHandler(private val callback: HomePageCallback) : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        // Everything below runs only for a non-null throwable, so a null failure never reaches the
        // callback.
        p1?.let { t ->
            if (HomePageConfigure.bannerPreloadPref.value.a()) {
                // 开关开启时，用缓存数据更新 banner 组件
                HomeConfigCache.cachedBannerData?.let { d ->
                    HomeConfigCache.updateComponent("landing_page_banners", d)
                    HomeConfigCache.updateComponent("skinny_banners", d)
                }
            }
            ApmReporter.instance().reportError(t)
            SpLogger.logHomeApiError(t)
            // Timeouts post a different reason code than every other exception, so listeners can
            // tell the two cases apart.
            if (t is SocketTimeoutException) {
                NativeHomeLogger.log("HomepageAPI Request Failed: SocketTimeoutException")
                EventBus.post(
                    "LAUNCH_IMAGE_FAIL_REASON_TAG",
                    MessageEventData("5"),
                    EventBus.BusType.UI_BUS,
                )
            } else {
                NativeHomeLogger.log("HomepageAPI Request Failed: $t")
                EventBus.post(
                    "LAUNCH_IMAGE_FAIL_REASON_TAG",
                    MessageEventData("6"),
                    EventBus.BusType.UI_BUS,
                )
            }
            // `onResponse` is called before `onResult`; both run on every failure path, with no
            // pending endpoints and an empty template version.
            callback.onResponse(null, null)
            callback.onResult(
                pendingEndpoints = emptyList(),
                businessData = null,
                templateVersion = "",
                endpointResults = listOf(
                    ApiResult(
                        null,
                        mapOf("api/v4/native/homepage" to Throwable("No data")),
                        isError = true,
                    ),
                ),
            )
        }
    }
}
