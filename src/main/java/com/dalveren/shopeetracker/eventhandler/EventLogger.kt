/*
 * Records tracking events by taking user actions, UBT event builders, realtime builders or string
 * batches and funnelling them into syncLogDataByType. The public entry points first move onto the
 * data executor through executeWithAnrProxy; the sync variants run on the calling thread. Each
 * payload is checked against the per-type enable flag from EventTypeStrategyManager and against
 * the size limit, and oversized payloads are reported as a performance metric. Accepted payloads
 * are written to CacheManager, in the memory-mapped or normal store, and EventDispatch then
 * decides whether to flush. Integer types are shared with the strategy table; UBT builders are
 * stored as type 6 and realtime builders as types 7 and 11.
 */
package com.dalveren.shopeetracker.eventhandler

import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.apm.thread.ThreadHookSwitch
import com.dalveren.app.apm.thread.ThreadPoolRegistry
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool
import com.dalveren.monitor.ExceptionTracker
import com.dalveren.monitor.network.model.LogSubType
import com.dalveren.monitor.network.model.OverSizeData
import com.dalveren.realtime.RealtimeEventBuilder
import com.dalveren.realtime.RealtimeEventModel
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.config.BlockBurstHandler
import com.dalveren.shopeetracker.config.UbtaWhiteListHandler
import com.dalveren.shopeetracker.data.CacheManager
import com.dalveren.shopeetracker.interfaces.runnableFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.rcmd.RCMDHandler
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.ubt.model.EventBuilder
import com.dalveren.ubt.model.UbtEvent
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor

object EventLogger {

    private const val TAG = "EventLogger"

    // Executes the task and registers thread pool executors with the APM thread hook when it is enabled.
    @JvmStatic
    fun executeWithPoolHook(service: ScheduledExecutorService, runnable: Runnable) {
        service.execute(runnable)
        // The task is submitted before registration; the pool is recorded with value 0 only when
        // the hook switch is on and the service is a ThreadPoolExecutor.
        if (ThreadHookSwitch.isEnabled() && service is ThreadPoolExecutor) {
            @Suppress("UNCHECKED_CAST")
            ThreadPoolRegistry.executors[service] = 0
        }
    }

    // Executes the task through the ANR thread pool proxy, falling back to a direct execution when posting fails.
    @JvmStatic
    fun executeWithAnrProxy(service: ScheduledExecutorService, runnable: Runnable) {
        // When the proxy is usable, the task is wrapped in AnrPostTask and posted to its handler.
        // If posting throws, the same routing as the else branch runs instead.
        if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isHandlerReady()) {
            try {
                AnrExecutorProxy.handler.post(AnrTaskHelper.AnrPostTask(runnable, service))
            } catch (e: Throwable) {
                e.message
                AnrExecutorProxy.handlerThread
                try {
                    // shouldRunOnGlobalPool can send the task to GlobalThreadPool instead of the
                    // given service.
                    if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, service)) {
                        GlobalThreadPool.executor.execute(runnable)
                        return
                    }
                    executeWithPoolHook(service, runnable)
                } catch (e1: Throwable) {
                    AnrExecutorProxy.handlerThread
                    // If the fallback also fails, the exception goes to ApmReporter and the task
                    // is not run.
                    ApmReporter.getInstance().reportException(e1)
                }
            }
        } else {
            try {
                if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, service)) {
                    GlobalThreadPool.executor.execute(runnable)
                    return
                }
                executeWithPoolHook(service, runnable)
            } catch (e: Throwable) {
                AnrExecutorProxy.handlerThread
                ApmReporter.getInstance().reportException(e)
            }
        }
    }

    fun logAction(userAction: UserAction) {
        // The action is processed asynchronously on dataService. syncLogAction is the same path
        // run on the caller's thread.
        executeWithAnrProxy(ExecutorsManager.dataService) {
            syncLogAction(userAction)
        }
    }

    fun syncLogAction(userAction: UserAction) {
        try {
            logActionInternal(userAction)
        } catch (e: Exception) {
            // Failures are reported only for actions of type 2; for other types they are
            // swallowed.
            if (userAction.type == 2) {
                ExceptionTracker.reportException(
                    e,
                    LogSubType.DATA_TO_UBT
                )
            }
        }
    }

    fun logUserBehaviorBuilder(builder: EventBuilder) {
        executeWithAnrProxy(ExecutorsManager.dataService) {
            syncLogUserBehaviorBuilder(builder)
        }
    }

    fun logRealtimeUserBehaviorBuilder(builder: RealtimeEventBuilder) {
        executeWithAnrProxy(ExecutorsManager.dataService, runnableFactory {
            // vId is overwritten with the current sequence id before the builder is copied into
            // any event, so all three outputs share it.
            builder.vId = SessionManager.getSequenceId()
            val types = builder.types ?: emptyList()
            // Example: null or empty types give normal only, ["ADS"] gives ads only, both values
            // give both, and any other list gives normal only.
            val (isNormal, isAds) = when {
                types.isEmpty() -> true to false
                types.contains("NORMAL") && types.contains("ADS") -> true to true
                types.contains("ADS") -> false to true
                types.contains("NORMAL") -> true to false
                else -> true to false
            }
            // The normal realtime event also needs strategy 7 enabled and the UBTA whitelist to
            // allow this page, operation, timestamp and section.
            if (isNormal && validateStrategy(7)
                &&
                UbtaWhiteListHandler.checkIfAllow(
                    builder.pageType,
                    builder.operation,
                    builder.eventTimestamp,
                    builder.pageSection
                )
            ) logRealtimeUserBehaviorModelInternal(RealtimeEventModel(builder))
            // The ads copy is the same model with type forced to 11, so it is cached under
            // strategy 11.
            if (isAds && validateStrategy(11)) logRealtimeUserBehaviorModelInternal(
                RealtimeEventModel(builder).apply { type = 11 }
            )
            // Independently of the realtime paths, a type 6 UBT event is built by copying fields
            // one by one. A builder field not listed here is not carried over.
            if (validateStrategy(6)) syncLogUserBehaviorBuilder(
                EventBuilder().apply {
                    pageType = builder.pageType
                    eventTimestamp = builder.eventTimestamp
                    operation = builder.operation
                    pageSection = builder.pageSection
                    targetType = builder.targetType
                    data = builder.data
                    trackerId = builder.trackerId
                    positionId = builder.positionId
                    itemInfo = builder.itemInfo
                    extraData = builder.extraData
                    targetTypeExt = builder.targetTypeExt
                    sessionId = builder.sessionId
                    sequenceId = builder.sequenceId
                    civId = builder.civId
                    preState = builder.preState
                    lastCivId = builder.lastCivId
                    targetProperty = builder.targetProperty
                    isBack = builder.isBack
                    vId = builder.vId
                    rnVersion = builder.rnVersion
                }
            )
        })
    }

    fun syncLogUserBehaviorBuilder(builder: EventBuilder) {
        val module = LogSubType.DATA_TO_UBT
        try {
            logUserBehaviorBuilderUnlessBlocked(builder)
        } catch (e: Exception) {
            ExceptionTracker.reportException(e, module, null, null)
        }
    }

    private fun logUserBehaviorBuilderUnlessBlocked(builder: EventBuilder) {
        val isBlock = BlockBurstHandler.checkIsBlock(
            builder.pageType,
            builder.operation,
            builder.eventTimestamp,
            builder.pageSection
        )
        // Events flagged by BlockBurstHandler are dropped without any report.
        if (isBlock) {
            return
        }
        logUserBehaviorModelInternal(UbtEvent(builder))
    }

    /**
     * Oversize entries are filtered out of the batch; the remaining entries are cached.
     */
    fun syncLogDataByType(type: Int, datas: List<String>) {
        // Unlike the single-string overload, oversized entries here are skipped with only a
        // warning, and no metric is sent. The dispatch count is the number of entries kept.
        if (!validateStrategy(type)) return
        if (datas.isEmpty()) {
            Logger.debug(TAG, "userActions is empty log action")
            return
        }
        val cacheDatas = ArrayList<String>()
        for (byte in datas) {
            if (EventUtils.isOverSize(byte, type)) {
                Logger.warn("filter oversize $type${byte.toByteArray().size}")
                continue
            } else {
                cacheDatas.add(byte)
            }
        }
        // This runs even when every entry was filtered out. Dispatch then adds 0, which can still
        // send if a threshold was already reached.
        CacheManager.batchAdd(type, cacheDatas)
        EventDispatch.dispatchBatch(type, cacheDatas.size)
    }

    private fun logActionInternal(action: UserAction) {
        val actionData = action.actionData
        // Non-v3 actions are stored under the action's own type. V3 actions are parsed, checked
        // for type "v3", converted by V3Formatter and logged as a type 6 UBT event.
        if (!EventUtils.isV3Event(action)) {
            if (!validateStrategy(action.type)) return
            syncLogDataByType(action.type, actionData)
        } else {
            // log v3
            val actionObj = GsonUtils.fromStringWithoutCatch(actionData)
            // A payload without a "type" key is dropped silently.
            val type = actionObj.get("type") ?: return
            if (type.asString != "v3") {
                ShopeeTracker.getInstance().handler?.info("TrackingSDK logActionInternal isV3Event but type != v3")
                return
            }
            if (!validateStrategy(6)) return
            val builder = V3Formatter.handle(actionObj)
            syncLogUserBehaviorBuilder(builder)
        }
    }

    private fun logRealtimeUserBehaviorModelInternal(model: RealtimeEventModel) {
        // Events with an empty operation are dropped.
        if (!validateModel(model.operation)) return
        val jsonStr = GsonUtils.toJson(model, false)
        syncLogDataByType(model.type, jsonStr)
    }

    private fun logUserBehaviorModelInternal(event: UbtEvent) {
        if (!validateModel(event.operation)) {
            ShopeeTracker.getInstance().handler?.info("TrackingSDK logUserBehaviorModelInternal operation isEmpty")
            return
        }
        try {
            val jsonStr = GsonUtils.toJson(event, false)
            // The event is cached under its processingFlags value. RCMD handling, read-validate
            // and the validator all see the same JSON, and they run whether or not caching
            // succeeded.
            syncLogDataByType(event.processingFlags, jsonStr)
            RCMDHandler.handle(event)
            EventDispatch.dispatchReadValidate(jsonStr)
            EventDispatch.validate(jsonStr)
        } catch (e: Exception) {
            ExceptionTracker.reportException(
                e,
                LogSubType.UBT_TO_DATABASE
            )
        }
    }

    private fun validateModel(operation: String): Boolean {
        return operation.isNotEmpty()
    }

    fun validateStrategy(type: Int): Boolean {
        // Until ShopeeTracker is initialized every type counts as disabled; unknown types are
        // always disabled.
        if (!ShopeeTracker.isInitialized()) return false
        return EventTypeStrategyManager.dic[type]?.enable ?: false
    }

    fun syncLogDataByType(type: Int, data: String): Boolean {
        // Returns true only when the data was cached. The oversize, empty and cache-failure cases
        // all return false.
        if (data.isEmpty()) {
            Logger.debug(TAG, "data is empty , type: $type")
            return false
        }
        if (EventUtils.isOverSize(data, type)) {
            var metric = OverSizeData()
            // For these event types, matching fields of the JSON payload fill the metric. Other
            // types get only the current session id.
            if (setOf(7, 9, 10, 6, 8, 11, 12).contains(type)) {
                metric = GsonUtils.gson.fromJson(data, OverSizeData::class.java)
            } else {
                metric.sessionId = SessionManager.getSessionId()
            }
            // Example: an oversized type 7 payload is labelled "UBTA". Types outside this mapping
            // get an empty module.
            metric.module = when (type) {
                3 -> "APM"
                4 -> "DP"
                5 -> "APMS"
                6, 8, 9, 12 -> "UBT"
                7, 10 -> "UBTA"
                else -> ""
            }
            // This is the string length in UTF-16 characters, while the batch warning logs the
            // UTF-8 byte count.
            metric.size = data.length
            metric.subType = LogSubType.OverSize.value
            TrackerFactory.getPerformance().log(metric)
            return false
        }

        val added =
            if (ShopeeTracker.getInstance().ubtMMAPProcess?.shouldUseMMAP(type) == true) {
                CacheManager.addMMAP(type, data) != null
            } else {
                CacheManager.add(type, data) != null
            }

        if (added) {
            // Each cached single record counts as 1 toward the strategy threshold.
            EventDispatch.dispatchStrategy(type)
            return true
        }

        // caching failed: these types are sent directly
        when (type) {
            // When caching fails, only types 7, 9, 10 and 11 are sent at once on networkService;
            // for other types the record is lost.
            7, 9, 10, 11 -> executeWithAnrProxy(ExecutorsManager.networkService, runnableFactory {
                EventSenderManager.sendDirectly(type, listOf(data))
            })
            else -> {}
        }
        return false
    }
}
