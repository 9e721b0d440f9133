/*
 * Assembles one launch's performance report. call() collects stage durations from
 * launchTimingJson, fields of launchData, the static created and resumed monitors and
 * FrameInfoService into a fixed-size list of doubles. It collects string facts (event JSON, stage
 * codes, network, remote config, CPU, sub-API and render records) into a fixed-size list of
 * strings, each slot addressed by a LaunchTaskStatusCallback index constant. Reading also empties
 * shared singletons: it clears RemoteConfigMonitor records, stops SubApiTracker and
 * LaunchCpuMonitor and clears LeegoRenderMonitor, so it belongs once per launch, after those
 * collectors finish. eventJson is extended in place with component arrays, and resultFlag reports
 * whether any sub-API ids were found.
 */
package com.dalveren.app.application.shopeetask

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.application.launch.LaunchCpuMonitor
import com.dalveren.app.application.launch.LaunchLogEnhance
import com.dalveren.app.application.launch.SubApiTracker
import com.dalveren.app.biz.home.api.HomepagePreloadServiceProvider
import com.dalveren.app.biz.home.api.HomepageServiceProvider
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.LaunchConfigStore
import com.dalveren.app.commonbiz.baseutils.common.AppCommon
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.performance.api.FrameInfoService
import com.dalveren.app.infra.performance.api.PerformanceServices
import com.dalveren.app.infra.performance.api.log.LaunchLogSwitch
import com.dalveren.app.remoteconfig.monitor.RemoteConfigMonitor
import com.dalveren.app.splogger.api.SploggerProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.leego.LeegoMonitorData
import com.dalveren.leego.LeegoRenderMonitor
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 处理耗时数据上报&组件检测并且组装至单个task
 */
class LaunchMonitorDataTask(
        val launchData: LaunchTaskStatusCallback,
        val launchTimingJson: JsonObject,
        val eventJson: JsonObject,
        val extraJson: JsonObject,
        val resultFlag: Ref.BooleanRef
) : Callable<Pair<ArrayList<String>, ArrayList<Double>>> {
    /**
     * Builds both lists in one pass. Exceptions in the sub-API, CPU and cleanup steps are caught
     * and leave their slots at the pre-filled default, so a partial report is still returned.
     */
    override fun call(): Pair<ArrayList<String>, ArrayList<Double>> {
        // 准备耗时数据 顺序并发请查看数组常量定义
        val duration = ArrayList<Double>(LaunchTaskStatusCallback.DURATION_SIZE).apply {
            // Pre-filling is required because ArrayList capacity creates no elements, and
            // set(index) on an empty list would throw IndexOutOfBoundsException.
            for(index in 0 until LaunchTaskStatusCallback.DURATION_SIZE) { add(0.0) }
        }
        duration[LaunchTaskStatusCallback.DURATION_FIRST_DRAW] = launchData.firstDrawDuration
        duration[LaunchTaskStatusCallback.DURATION_FIRST_LAYOUT] = launchData.firstLayoutDuration
        duration[LaunchTaskStatusCallback.DURATION_LAST_A] = launchData.lastDurationA
        duration[LaunchTaskStatusCallback.DURATION_LAST_B] = launchData.lastDurationB

        // Each stage duration is the dur field of a named child object. A missing child or field
        // gives null; the total and user-interact durations fall back to -1.
        val launchingFTCLocal = launchTimingJson.getAsJsonObject("Launch_Image_Local")?.get("dur")?.asLong
        val launchingFTCRemote = launchTimingJson.getAsJsonObject("Launch_Image_Remote")?.get("dur")?.asLong
        val launchingSecFTCLocal = launchTimingJson.getAsJsonObject("Launch_BE_Image_Local")?.get("dur")?.asLong
        val launchingSecFTCRemote = launchTimingJson.getAsJsonObject("Launch_BE_Image_Remote")?.get("dur")?.asLong
        val launchingFTCLocalA = launchTimingJson.getAsJsonObject("Homepage_init_template_local")?.get("dur")?.asLong
        val launchingSecFTCRemoteA = launchTimingJson.getAsJsonObject("Homepage_init_template_remote")?.get("dur")?.asLong
        val launchingTotal = launchTimingJson.getAsJsonObject("total_launch_time")?.get("dur")?.asLong ?: -1
        val launchingUID = launchTimingJson.getAsJsonObject("User_Interact_Duration")?.get("dur")?.asLong ?: -1
        // 从event获取相关内容
        val eventArgJson = eventJson.getAsJsonObject("otherData")
        // call() requires eventJson to contain an otherData object. Missing type or manually keys
        // become empty strings.
        val launchType = eventArgJson["type"]?.asString ?: ""
        val manually = eventArgJson["manually"]?.asString ?: ""
        val launchingFTCTotal = launchData.maxOfNonNull(launchingFTCLocal, launchingFTCRemote)
        // Only when cacheLoadDuration is exactly 2.0 is the BE image duration raised to at least
        // the first image duration. For example, a first image of 300 and a BE result of 250 give
        // 300. Otherwise the maxOfNonNull result of the two BE readings is used as it is.
        val launchingSecFTCTotal: Long = if (launchData.cacheLoadDuration == 2.0) {
            launchData.maxOfNonNull(launchingSecFTCLocal, launchingSecFTCRemote).run {
                if (launchingFTCTotal >= this) {
                    launchingFTCTotal
                }else{
                    this
                }
            }
        }else{
            launchData.maxOfNonNull(launchingSecFTCLocal, launchingSecFTCRemote)
        }
        // The local template reading defaults to -1. With cacheLoadDuration 2.0 the remote
        // template slot combines it with the remote reading through maxOfNonNull; otherwise it
        // takes the remote reading alone, or -1.
        val launchingSecFTCTotalA: Long = launchingFTCLocalA ?: -1
        val launchingSecFTCTotalB: Long = if (launchData.cacheLoadDuration == 2.0) {
            launchData.maxOfNonNull(launchingSecFTCTotalA, launchingSecFTCRemoteA)
        }else{
            launchingSecFTCRemoteA ?: -1
        }
        // Slot 0 holds the first image duration and is written by a literal index, not a named
        // constant.
        duration[0] = launchingFTCTotal.toDouble()
        duration[LaunchTaskStatusCallback.DURATION_BE_IMAGE] = launchingSecFTCTotal.toDouble()
        duration[LaunchTaskStatusCallback.DURATION_TEMPLATE_LOCAL] = launchingSecFTCTotalA.toDouble()
        duration[LaunchTaskStatusCallback.DURATION_TEMPLATE_REMOTE] = launchingSecFTCTotalB.toDouble()
        // Branch order matters. A positive image pair with cacheLoadDuration 1.0 reports 1.0 even
        // when the homepage cache config is disabled. cacheLoadDuration -1.0 or a disabled config
        // gives -1.0, and anything else gives 0.0. For example, 300, 250 and 1.0 give 1.0.
        val homepageCache: Double = when{
            launchingFTCTotal > 0 && launchingSecFTCTotal > 0 && launchData.cacheLoadDuration == 1.0 -> 1.0
            launchData.cacheLoadDuration == -1.0 || AppCommon.get().getHomepageCacheConfig().isDisabled() -> -1.0
            else -> 0.0
        }
        duration[LaunchTaskStatusCallback.DURATION_HOMEPAGE_CACHE] = homepageCache
        // 组件检测
        LaunchTaskStatusCallback.createdMonitor?.compIdSet?.let { compIdSet ->
            val compIdArray = JsonArray()
            compIdSet.forEach { compIdArray.add(it) }
            // These arrays are added before eventJson is serialised below, so components and
            // 1st_screen_comps end up inside otherDataString. A null monitor or set leaves the key
            // out.
            eventJson.add("components", compIdArray)
        }
        LaunchTaskStatusCallback.createdMonitor?.compId15Set?.let { compId15Set ->
            val compId15Array = JsonArray()
            compId15Set.forEach { compId15Array.add(it) }
            eventJson.add("1st_screen_comps", compId15Array)
        }
        val otherDataString = eventJson.toString().also {
            AppLogger.debug("ShopeeTaskStatusCallBack", it)
        }
        duration[LaunchTaskStatusCallback.DURATION_TOTAL_LAUNCH] = launchingTotal.toDouble()
        // The timer's elapsed value is scaled by 1e6, so 0.25 becomes 250000.0. A zero or negative
        // reading gives -1.0.
        duration[LaunchTaskStatusCallback.DURATION_LAUNCH_TIMER] = if (launchData.launchTimer.elapsed() > 0) (launchData.launchTimer.elapsed() * 1e6) else -1.0
        duration[LaunchTaskStatusCallback.DURATION_USER_INTERACT] = launchingUID.toDouble()
        duration[LaunchTaskStatusCallback.DURATION_USER_INTERACT_RECORDED] = launchData.userInteractDuration
        // Encoded as 1.0 when firstLaunchFlag is false and 2.0 when it is true.
        duration[LaunchTaskStatusCallback.DURATION_FIRST_LAUNCH] = if (!launchData.firstLaunchFlag) 1.0 else 2.0
        duration[LaunchTaskStatusCallback.DURATION_LAST_A] = launchData.lastDurationA
        duration[LaunchTaskStatusCallback.DURATION_LAST_B] = launchData.lastDurationB
        // A missing created or resumed monitor is marked -1.0, so it stays distinct from a real
        // zero index or count.
        duration[LaunchTaskStatusCallback.DURATION_CREATED_INDEX] = LaunchTaskStatusCallback.createdMonitor?.createdIndex?.toDouble() ?: -1.0
        duration[LaunchTaskStatusCallback.DURATION_CREATED_COUNT] = LaunchTaskStatusCallback.createdMonitor?.createdCount?.toDouble() ?: -1.0
        duration[LaunchTaskStatusCallback.DURATION_RESUMED_INDEX] = LaunchTaskStatusCallback.resumedMonitor?.createdIndex?.toDouble() ?: -1.0
        duration[LaunchTaskStatusCallback.DURATION_RESUMED_COUNT] = LaunchTaskStatusCallback.resumedMonitor?.createdCount?.toDouble() ?: -1.0
        duration[LaunchTaskStatusCallback.DURATION_LAYOUT_TIMESTAMP] = launchData.layoutTimestamp.toDouble()

        val frameInfo = ServiceRouter.getService(FrameInfoService::class.java)

        // Frame counts fall back to 0.0 when no FrameInfoService is registered.
        duration[LaunchTaskStatusCallback.DURATION_FRAME_COUNT] = frameInfo?.getFrameCount()?.toDouble() ?: 0.0
        duration[LaunchTaskStatusCallback.DURATION_JANK_COUNT] = frameInfo?.getJankCount()?.toDouble() ?: 0.0
        duration[LaunchTaskStatusCallback.DURATION_FROZEN_FRAME_COUNT] = frameInfo?.getFrozenFrameCount()?.toDouble() ?: 0.0

        // ********* 准备关键步骤数据 ********
        // 顺序并发请查看数组常量定义
        val keyEventData = ArrayList<String>(LaunchTaskStatusCallback.KEY_EVENT_SIZE).apply {
            // Pre-filled with empty strings for the same reason as duration. Any slot that a
            // failing step does not set stays empty.
            for(index in 0 until LaunchTaskStatusCallback.KEY_EVENT_SIZE) { add("") }
        }
        // Slots 0 and 3 use literal indices for the serialised event JSON and the launch type.
        keyEventData[0] = otherDataString
        keyEventData[LaunchTaskStatusCallback.KEY_DRAW_RECORDED] = if (launchData.drawRecorded) "y" else "n"
        keyEventData[LaunchTaskStatusCallback.KEY_HAS_INTERACT_SOURCE] = if(!TextUtils.equals("", launchData.interactSource)) "y" else "n"
        keyEventData[3] = launchType
        keyEventData[LaunchTaskStatusCallback.KEY_MANUALLY] = manually
        // A stage code is reported only when an image duration is negative. With no stored code, a
        // negative first image gives "1" and a negative BE image gives "2". With a stored code,
        // either negative value reports that code. Otherwise the slot is empty.
        keyEventData[LaunchTaskStatusCallback.KEY_LAUNCH_STAGE_CODE] = when {
            TextUtils.isEmpty(launchData.launchStageCode) && launchingFTCTotal < 0 -> "1" // 图片耗时<0
            TextUtils.isEmpty(launchData.launchStageCode) && launchingSecFTCTotal < 0 -> "2" // BE 图片耗时<0
            !TextUtils.isEmpty(launchData.launchStageCode) && (launchingSecFTCTotal < 0 || launchingFTCTotal < 0) -> launchData.launchStageCode
            else -> ""
        }
        keyEventData[LaunchTaskStatusCallback.KEY_LAST_STATUS_CODE] = launchData.lastStatusCode
        keyEventData[LaunchTaskStatusCallback.KEY_LAST_STATUS_DETAIL] = launchData.lastStatusDetail
        keyEventData[LaunchTaskStatusCallback.KEY_INTERACT_SOURCE] = launchData.interactSource
        keyEventData[LaunchTaskStatusCallback.KEY_EXTRA] = extraJson.toString()
        keyEventData[LaunchTaskStatusCallback.KEY_CREATED_COMPONENTS] = LaunchTaskStatusCallback.createdMonitor?.compIdJsonArray?.toString() ?: ""
        keyEventData[LaunchTaskStatusCallback.KEY_RESUMED_COMPONENTS] = LaunchTaskStatusCallback.resumedMonitor?.compIdJsonArray?.toString() ?: ""
        keyEventData[LaunchTaskStatusCallback.KEY_NETWORK_STATE] = launchData.networkState
        keyEventData[LaunchTaskStatusCallback.KEY_NETWORK_STATE_DETAIL] = launchData.networkStateDetail

        // The records are taken as a snapshot, then reset: they are serialised, cleared and
        // recording is switched off, so a later call sees an empty map. A serialisation failure
        // yields an empty JSON object.
        RemoteConfigMonitor.instance.apply {
            keyEventData[LaunchTaskStatusCallback.KEY_REMOTE_CONFIG] = try {
                JSONObject(configRecords).toString()
            }catch (e: Exception) {
                JSONObject(emptyMap<String, String>()).toString()
            }
            configRecords.clear()
            recording = false
        }

        try {
            keyEventData[LaunchTaskStatusCallback.KEY_DRAW_TIMESTAMP] = launchData.drawTimestamp.toString()

            // resultFlag tells the caller whether any sub-API ids were collected. If toIdsJson
            // throws, the flag keeps its previous value.
            SubApiTracker.toIdsJson().also{
                resultFlag.element = (it.size()!=0)
                keyEventData[LaunchTaskStatusCallback.KEY_SUB_API_IDS] = it.toString()
            }
            SubApiTracker.running = false
            SubApiTracker.componentIds.clear()
        }catch (e: Exception) {
            if(!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }

        //cpu
        try {
            // CPU data is read only when isBrandMonitored is true and the stored CPU monitor
            // switch is on. stop() returns the info string, which is mirrored into
            // LaunchLogEnhance when that is enabled. In every other case the slot is an empty
            // string.
            val cpuInfo = if (LaunchCpuMonitor.getInstance().isBrandMonitored
                && LaunchConfigStore.getInstance(AppContextHolder.getInstance().getApplication()).isCpuMonitorEnabled()) {
                LaunchCpuMonitor.getInstance().stop().also {
                        if (LaunchLogEnhance.isEnabled()) {
                            try {
                                LaunchLogEnhance.cpuInfo = it
                                LaunchLogEnhance.enhanceData.snapshots?.cpuInfo = it
                            } catch (e: Exception) {
                                if (!BuildConfig2.FOR_PUBLIC) {
                                    e.printStackTrace()
                                }
                                AppLogger.error(e)
                            }
                        }
                    // reset() still runs when mirroring into LaunchLogEnhance fails, because that
                    // failure is caught inside.
                    LaunchCpuMonitor.getInstance().reset()
                }
            } else {
                ""
            }
            keyEventData[LaunchTaskStatusCallback.KEY_CPU_INFO] = cpuInfo
        }catch (e: Exception) {
            if(!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }

        PerformanceServices.get(LaunchLogSwitch::class.java).isEnabled().let {
            // An enabled log switch is reported as "y" and a disabled one as an empty string, not
            // "n".
            keyEventData[LaunchTaskStatusCallback.KEY_LOG_ENABLED] = if (it) {"y"} else {""}
        }

        try {
            // Sub-API records are serialised before the tracker state, first-screen components and
            // timings are cleared. An exception skips whichever clears remain after it.
            keyEventData[LaunchTaskStatusCallback.KEY_SUB_API_RECORDS] = SubApiTracker.toJsonArray().toString()
            SubApiTracker.enabled = false
            SubApiTracker.subApiRecords.clear()
            HomepageServiceProvider.get()?.getFirstScreenMonitor()?.clearFirstScreenComps()
            SubApiTracker.reportEnabled = false
            SubApiTracker.timings.clear()
        }catch (e: Exception) {
            if(!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }
        keyEventData[LaunchTaskStatusCallback.KEY_LAST_INTERACT_SOURCE] = launchData.lastInteractSource

        // Without a FrameInfoService, the result slot holds the fixed text and the has-result slot
        // holds "false".
        keyEventData[LaunchTaskStatusCallback.KEY_PERFORMANCE_RESULT] = frameInfo?.getResult() ?: "NOT HAVE RESULT"

        keyEventData[LaunchTaskStatusCallback.KEY_PERFORMANCE_HAS_RESULT] = (frameInfo?.hasResult() ?: false).toString()

        // 序列化失败时上报异常信息
        val bindMonitorData: List<LeegoMonitorData> = LeegoRenderMonitor.getBindMonitorData()
        var renderData = ""
        // runCatching catches Gson failures, and the exception message goes into the render slot
        // in place of the JSON. A message-less exception is written as "null".
        val renderResult = runCatching { renderData = Gson().toJson(bindMonitorData) }
        keyEventData[LaunchTaskStatusCallback.KEY_RENDER_DATA] = renderResult.exceptionOrNull()?.let { it.message.toString() } ?: renderData

        keyEventData[LaunchTaskStatusCallback.KEY_RENDER_TAG] = "renderMonotor"
        keyEventData[LaunchTaskStatusCallback.KEY_RENDER_RESERVED] = ""
        val treeCacheMonitor = HomepageServiceProvider.get()?.getTreeCacheMonitor()
        // A missing homepage service or tree cache monitor reports a count of 0 and a ready flag
        // of false.
        val renderCount = treeCacheMonitor?.getAsyncBindPreLoadCount() ?: 0
        keyEventData[LaunchTaskStatusCallback.KEY_ASYNC_BIND_PRELOAD_COUNT] = renderCount.toString()
        val allCacheEnabled = treeCacheMonitor?.getTreeCacheAllReadyBeforeFirstFrame() ?: false
        keyEventData[LaunchTaskStatusCallback.KEY_TREE_CACHE_ALL_READY] = allCacheEnabled.toString()
        //debug 输出渲染数据
        treeCacheMonitor?.let {
            // Render data is logged only when the vv tree cache is enabled and the build is DEBUG.
            if (it.getVvTreeCacheEnabled()) {
                val renderLog = "LaunchMonitor: RenderData =${keyEventData[LaunchTaskStatusCallback.KEY_RENDER_DATA]}"
                if (BuildConfig2.DEBUG) {
                    SploggerProvider.get()?.logInfo("[Shopee_Homepage]$renderLog", null)
                    AppLogger.debug("[Shopee_Homepage]$renderLog")
                }
            }
        }
        // The render monitor is cleared only after its data has been copied into the report.
        LeegoRenderMonitor.clear()

        // 编译/内测包处理
        if(!BuildConfig2.FOR_PUBLIC) {
            // Non-public builds also save the serialised event JSON through the homepage preload
            // cache store.
            HomepagePreloadServiceProvider.get()?.getCacheStore()?.
                    saveCache(otherDataString, "__launch_data_9007.cache")
            keyEventData.subList(1, keyEventData.size).toString()
            duration.toString()
        }

        // The first list holds the key event strings and the second the durations, each sized by
        // the LaunchTaskStatusCallback constants.
        return Pair(keyEventData, duration)
    }

}
