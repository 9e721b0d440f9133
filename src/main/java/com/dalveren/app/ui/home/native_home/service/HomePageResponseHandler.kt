/*
 * Turns a successful homepage JSON response into the results passed to `HomePageCallback`.
 * Template data is handled first, then the Daily Discover first-screen flag and endpoint state are
 * set and may trigger a refresh. The layout DSL is either restored from a file cache or written to
 * it. Floating components are then merged into `component_list`, and each component is checked for
 * complete endpoint data. Complete components are returned at once in `onResult`, while incomplete
 * ones are fetched through `HomePageRepository` with an `EndpointCallback` that reports into a
 * per-component `EndpointResponder`.
 */
package com.dalveren.app.ui.home.native_home.service

import android.os.SystemClock
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.alpha.alphastart.aspect.AspectTracker
import com.dalveren.app.application.launch.LaunchTracker
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoverEngine
import com.dalveren.app.ui.home.native_home.engine.HomeConfigCache
import com.dalveren.app.ui.home.native_home.engine.HomeEngine
import com.dalveren.app.ui.home.native_home.hot_reload.HotReloadController
import com.dalveren.app.ui.home.native_home.monitor.HomeMonitor
import com.dalveren.app.ui.home.native_home.service.data.ComponentEndpoint
import com.dalveren.app.ui.home.native_home.service.data.EndpointRequest
import com.dalveren.app.ui.home.native_home.snapshot.SnapshotLogger
import com.dalveren.app.ui.home.native_home.snapshot.SnapshotState
import com.dalveren.app.ui.home.native_home.tracker.HomeApiTracker
import com.dalveren.app.ui.home.native_home.utils.NativeHomeLogger
import com.dalveren.app.ui.home.native_home.utils.file.CacheStorage
import com.dalveren.app.ui.home.native_home.utils.file.LeegoFileManager
import com.dalveren.app.ui.home.native_home.view.ChatRoomState
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * 首页 API 响应处理器组件
 * 负责解析首页数据并处理各组件的 endpoint 请求
 *
 * 核心流程:
 * 1. 提取 business_data、template_data
 * 2. 处理后调用 callback 返回结果
 */
class HomePageResponseHandler(
    private val tracker: HomeApiTracker,
    private val callback: HomePageCallback,
) : Function1<JSONObject, Unit> {

    override fun invoke(response: JSONObject) {
        val onNextSafeTime = SystemClock.uptimeMillis()
        // The duration is measured from the tracker's start time. If the tracker was never started
        // (`startMillis` <= 0), -1 is logged.
        val onNextDuration = tracker.let {
            if (tracker.startMillis > 0) {
                onNextSafeTime - tracker.startMillis
            } else {
                -1L
            }
        }
        AppLogger.debug("native_homepage onNext called at $onNextSafeTime, duration=$onNextDuration")
        AspectTracker.record(
            "Native_Home_Api_Map",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logSubscriberOnNext",
        )
        val businessData = response.optJSONObject("business_data")
        val templateData = response.optJSONObject("template_data")
        val templateVersion = templateData?.optString("template_version").orEmpty()
        templateData?.optJSONObject("template_group")?.let { g ->
            HotReloadController.updateRemoteTagVersion(g.optString("tag_version"))
        }
        // This state and the template processing run before the business-data check, so they
        // happen even when the response carries no business data.
        ChatRoomState.homeDataReady.set(true)
        ChatRoomState.pendingId = ""
        TemplateDataProcessor.process(templateData, callback, tracker)
        // With no `business_data`, the callback gets the same error result that
        // `HomePageErrorHandler` sends, and no component is processed.
        if (businessData == null) {
            NativeHomeLogger.log("NativeHomePageApiService No data")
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
            return
        }
        // [BE_DATA_PIPELINE]
        if (SnapshotState.networkResponseTime == 0L) {
            SnapshotState.networkResponseTime = SystemClock.uptimeMillis()
            SnapshotLogger.logInfo(
                "[BEDataPipeline] Network response received, network_cost=" +
                        "${SnapshotState.networkResponseTime - SnapshotState.networkStartTime}ms, from_fetch=" +
                        "${SnapshotState.networkResponseTime - SnapshotState.fetchStartTime}ms",
            )
        }
        NativeHomeLogger.log("NativeHomePageApiService processBusinessData")
        // DD 首屏
        val inFirstScreen = businessData.optInt("layout_category", -1) == 1

        NativeHomeLogger.log("DD in First screen $inFirstScreen")
        HomeLayoutManager.setDailyDiscoverFirstScreen(inFirstScreen, true)
        HomeLayoutManager.mergeBusinessData(businessData)

        EventBus.post(
            "LAUNCH_DD_FIRST_SCREEN",
            MessageEventData(inFirstScreen),
            EventBus.BusType.UI_BUS,
        )

        // DD endpoint 状态
        val dailyDiscoveryEndpoint1 = FirstScreenState.ddEndpointState
        val endpoint1Data = businessData.optJSONObject("daily_discover")
            ?.optJSONObject("data")
            ?.optJSONObject("endpoint1")
        // The endpoint state becomes 1 when `daily_discover.data.endpoint1` is present, 2 when it
        // is absent and refresh is enabled, and 0 otherwise.
        if (endpoint1Data != null) {
            dailyDiscoveryEndpoint1.set(1)
        } else if (FirstScreenState.refreshEnabled.value) {
            dailyDiscoveryEndpoint1.set(2)
            if (FirstScreenState.engineRefreshEnabled.value) {
                // 没有正在进行的刷新任务时才重新刷新
                val refreshFuture = DailyDiscoverEngine.refreshFuture
                // A new refresh starts only when none exists or the previous future is cancelled
                // or done, so two refreshes never overlap.
                if (refreshFuture == null || refreshFuture.isCancelled || refreshFuture.isDone) {
                    DailyDiscoverEngine.refresh(false)
                }
            } else {
                // 刷新 DD 数据
                HomeConfigCache.getComponentConfig("daily_discover")?.let { config ->
                    val endpoint = config.optJSONObject("refresh_data_endpoint")
                    endpoint?.let {
                        val hasDataSource = config.optJSONObject(
                            "feature_component_meta",
                        ) != null
                        DailyDiscoverDataBuilder.buildData(
                            endpoint,
                            DailyDiscoverEngine.requestContext,
                            hasDataSource,
                        )?.let {
                            // Locally built data is merged under `daily_discover.data`, the same
                            // path the server response uses.
                            HomeLayoutManager.mergeBusinessData(
                                JSONObject().apply {
                                    put(
                                        "daily_discover",
                                        JSONObject().also { json ->
                                            json.put("data", it)
                                        },
                                    )
                                },
                            )
                        }
                    }
                }
            }
        } else {
            dailyDiscoveryEndpoint1.set(0)
        }

        // The engine is updated only after it is initialized and enabled, and with `isLocale =
        // true`.
        if (HomeEngine.initialized && HomeEngine.config().isEnabled()) {
            businessData
                .optJSONObject("daily_discover")?.optJSONObject("data")
                ?.let { HomeEngine.updateDailyDiscoverData(data = it, isLocale = true) }
        }

        // 首页 DSL 降级
        val leegoFileManager = LeegoFileManager
        val leegoFileType: CacheStorage = CacheStorage.Internal
        // The existence check is done while holding the file manager lock under the
        // `DSLDataloader` tag, and `finally` releases the lock even if the check throws.
        leegoFileManager.lock.acquire("DSLDataloader", true)
        val isDSLCacheExist = try {
            when (leegoFileType) {
                CacheStorage.Internal -> leegoFileManager.exists("_____leego.layout.cache")
                CacheStorage.External -> leegoFileManager.getFile("_____leego.layout.cache").exists()
                else -> false
            }
        } finally {
            leegoFileManager.lock.release("DSLDataloader", true)
        }
        // The cache is used only if it exists and `downgrade_type` is 1. If `layout_info` is
        // missing, the value defaults to 1. If `layout_info` is present but has no
        // `downgrade_type`, `optInt` gives 0, so the cache is not used.
        val isDSLValid = isDSLCacheExist && (businessData.optJSONObject("layout_info")
            ?.optInt("downgrade_type") ?: 1) == 1
        if (isDSLValid) {
            // The five layout fields in `businessData` are replaced by the cached ones, so every
            // step below works on the cached layout. If the read returns null, the server layout
            // stays.
            leegoFileManager.read("_____leego.layout.cache", leegoFileType, "DSLDataloader")
                ?.let {
                    val dslData = JSONObject(it)
                    businessData.put("layout_id", dslData.optInt("layout_id"))
                    businessData.put("layout_info", dslData.optJSONObject("layout_info"))
                    businessData.put("component_list", dslData.optJSONArray("component_list"))
                    businessData.put(
                        "rn_component_list",
                        dslData.optJSONArray("rn_component_list"),
                    )
                    businessData.put(
                        "floating_component_list",
                        dslData.optJSONArray("floating_component_list"),
                    )
                }
        } else {
            // When the cache is not used, the server's current layout fields are written to it for
            // a later downgrade.
            val dslData = JSONObject().apply {
                put("layout_id", businessData.optInt("layout_id"))
                put("layout_info", businessData.optJSONObject("layout_info"))
                put("component_list", businessData.optJSONArray("component_list"))
                put("rn_component_list", businessData.optJSONArray("rn_component_list"))
                put(
                    "floating_component_list",
                    businessData.optJSONArray("floating_component_list"),
                )
            }
            leegoFileManager.write(
                dslData,
                "_____leego.layout.cache",
                leegoFileType,
                "DSLDataloader",
            )
        }

        val pendingEndpoints = mutableListOf<String>()
        val componentEndpointList = mutableListOf<ComponentEndpoint>()
        // 先将 floating_component_list 合并到 component_list
        val floatingComponentArray = businessData.optJSONArray("floating_component_list")
        // Floating names are appended to the `component_list` array inside `businessData` itself,
        // so they get endpoints below and the callback also sees them. Nothing is merged if
        // `component_list` is absent, but the translation toolbar flag is also set only in that
        // loop.
        if (floatingComponentArray != null && floatingComponentArray.length() != 0) {
            val componentArray = businessData.optJSONArray("component_list")
            componentArray?.let {
                for (idx in 0 until floatingComponentArray.length()) {
                    val name = floatingComponentArray.optString(idx)
                    if (!TextUtils.isEmpty(name)) {
                        componentArray.put(name)
                    }
                    if (name == "translation_tool_bar") {
                        HomePageRepository.hasTranslationToolBar = true
                    }
                }
            }
        }
        val layoutId = businessData.optInt("layout_id")
        val layoutInfo = businessData.optJSONObject("layout_info")
        // The array is read again here so that it includes the floating names just appended.
        val componentArray = businessData.optJSONArray("component_list")
        componentArray?.let {
            for (i in 0 until componentArray.length()) {
                val name = componentArray.optString(i)
                // A component whose name has no JSON object in `businessData` is skipped and never
                // reported.
                val data = businessData.optJSONObject(name)
                if (data != null) {
                    componentEndpointList.add(
                        ComponentEndpoint(
                            layoutId,
                            name,
                            data,
                            layoutInfo,
                        ),
                    )
                    // 记录组件名到监控集合
                    try {
                        // The monitor set is created lazily. Any exception while adding is
                        // swallowed so monitoring cannot stop the parse.
                        if (HomeMonitor.visibleComponents == null) {
                            HomeMonitor.visibleComponents = mutableSetOf()
                        }
                        HomeMonitor.visibleComponents?.add(name)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        }
        // 处理每个组件的 endpoint 请求
        componentEndpointList.forEach { componentEndpoint ->
            var ready = true
            val dataMap = componentEndpoint.dataMap
            val endpointMap = componentEndpoint.endpointMap
            val originDataMap = componentEndpoint.originDataMap

            dataMap.keys.forEach { key ->
                // 数据缺失时，记录对应的 endpoint 以便重新请求
                if ((dataMap[key]?.length() ?: 0) < 1) {
                    endpointMap[key]?.let { originDataMap[key] = it }
                    ready = false
                }
            }

            // 只有当所有必需的 endpoint 都已获取到数据时，才将组件标记为 ready
            ready = ready && endpointMap.size == dataMap.size && endpointMap.size > 0
            val componentName = componentEndpoint.name

            if (!ready) {
                // 未准备好的组件，需要异步获取数据
                val processor = EndpointResponder(callback, templateVersion, businessData)

                val requestEndpointMap = HashMap<String, EndpointRequest>()
                // Endpoints with no data key at all are requested. `originDataMap` then adds those
                // whose data was empty. For example, if endpoints are {a, b}, data is {a: empty},
                // the request map becomes {b, a}.
                endpointMap.keys.forEach { key ->
                    if (!componentEndpoint.dataMap.containsKey(key)) {
                        val endpointResponse = endpointMap[key] ?: return@forEach
                        requestEndpointMap[key] = endpointResponse
                    }
                }
                // 加入数据缺失的 endpoint 一起请求
                requestEndpointMap.putAll(originDataMap)
                // If there is nothing to request, the component is reported to its responder as an
                // error keyed by its own name and then skipped.
                if (requestEndpointMap.isEmpty()) {
                    processor.onComponentResult(
                        componentName,
                        mapOf(
                            componentName to Throwable("endpoint is empty"),
                        ),
                    )
                    return@forEach
                }

                val allCnt = requestEndpointMap.count()
                // A single counter, starting at the request count, and a single error map are
                // shared by all callbacks of this component. This lets the responder combine their
                // outcomes.
                val allRequestedCnt = AtomicInteger(allCnt)
                val errors = mutableMapOf<String, Throwable>()

                requestEndpointMap.keys.forEach { key ->
                    val endpoint = requestEndpointMap[key] ?: return@forEach
                    // Timing marks are best effort. A failure building the URL or marking the
                    // start does not stop the request.
                    try {
                        val url = endpoint.url()
                        LaunchTracker.markEndpointStart(SystemClock.uptimeMillis(), url, componentName)
                    } catch (e: Exception) {
                        // ignore
                    }
                    HomePageRepository.requestEndpoint(
                        endpointResponse = endpoint,
                        callback = EndpointCallback(
                            endpointResponse = endpoint,
                            componentEndpoint = componentEndpoint,
                            remaining = allRequestedCnt,
                            processor = processor,
                            errors = errors,
                            endpoint = key,
                        ),
                    )
                }
            } else {
                // 已经准备好的组件，直接将其添加到 ready 列表中
                pendingEndpoints.add(componentName)
            }
        }
        // [BE_DATA_PIPELINE]
        if (SnapshotState.processDoneTime == 0L) {
            SnapshotState.processDoneTime = SystemClock.uptimeMillis()
            SnapshotLogger.logDebug(
                "[BEDataPipeline] processBusinessData done, " +
                    "cost=${SnapshotState.processDoneTime - SnapshotState.networkResponseTime}ms",
            )
        }
        // Each ready component gets a non-error `ApiResult` with an empty error map. Components
        // fetched asynchronously report later through their `EndpointResponder`, which holds the
        // same callback.
        callback.onResult(
            pendingEndpoints = pendingEndpoints,
            businessData = businessData,
            templateVersion = templateVersion,
            endpointResults = pendingEndpoints.map {
                ApiResult(
                    it,
                    emptyMap(),
                    false,
                )
            },
        )
        AspectTracker.record(
            "Homepage_Business_Obtain",
            "com/dalveren/app/ui/home/native_home/service/NativeHomePageApiService#processBusinessData",
        )
    }
}
