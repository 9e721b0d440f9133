/*
 * Reports SDK exceptions as events, capping how often each exception key is reported and choosing
 * a delivery path by subtype. reportException builds the key and a trimmed stack trace and counts
 * the key in exceptionCounts. It then either sends database-related events as JSON straight away
 * through executeSafely or hands the rest to the performance tracker. executeSafely prefers
 * posting to the ANR proxy handler and falls back to a thread pool, with executeAndTrack
 * registering that pool when thread hooking is on.
 */
package com.dalveren.monitor

import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.apm.thread.ThreadHookSwitch
import com.dalveren.app.apm.thread.ThreadPoolRegistry
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool
import com.dalveren.monitor.network.model.ExceptionData
import com.dalveren.monitor.network.model.LogSubType
import com.dalveren.monitor.network.utils.EventJsonBuilder
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor

object ExceptionTracker {
    /** Set once the first UBT batch has been sent from the memory cache, which is reported once. */
    @JvmField
    var isEnabled = false

    @JvmStatic
    fun executeAndTrack(
        executorService: ScheduledExecutorService,
        task: Runnable,
    ) {
        // The task is submitted first. Registration with value 0 happens only afterwards, for
        // ThreadPoolExecutor instances while ThreadHookSwitch is enabled, so a submission that
        // throws leaves the pool unregistered.
        executorService.execute(task)
        if (ThreadHookSwitch.isEnabled()) {
            if (executorService is ThreadPoolExecutor) {
                ThreadPoolRegistry.executors.put(
                    executorService,
                    0,
                )
            }
        }
    }

    /**
     * Holds the report count per key, shared across threads and guarded by synchronizing on the
     * map itself.
     */
    @JvmField
    val exceptionCounts = hashMapOf<String, Int>()
    private const val THRESHOLD = 20
    private const val TRACE_THRESHOLD = 30
    /**
     * Returns the exception text plus its first stack frame, or just the text when there are no
     * frames; reportException uses it as the counting key when no function name is given.
     */
    fun describeException(e: Exception): String {
        return if (e.stackTrace.isNotEmpty()) {
            buildString {
                append(e.toString())
                append("\n at ")
                append(e.stackTrace.first())
            }
        } else {
            e.toString()
        }
    }

    fun reportException(
        e: Exception,
        subType: LogSubType,
        exceptionFunName: String? = null,
        exceptionMsg: String? = null,
    ) {
        // This is logged to the handler even before initialization; only the report itself needs
        // an initialized tracker.
        ShopeeTracker.getInstance().handler?.info("trackingSDK meet exception: ${describeException(e)} ${exceptionMsg ?: ""}")
        if (!ShopeeTracker.isInitialized()) {
            return
        }
        val key = exceptionFunName ?: describeException(e)
        val bypassLimit = subType == LogSubType.INIT_DATABASE
        // INIT_DATABASE reports skip the cap. Otherwise a key with count 19 is bumped to 20 and
        // reported, and the next call sees 20 and returns from reportException, because a return
        // inside the inline synchronized block leaves the whole function.
        if (!bypassLimit) synchronized(exceptionCounts) {
            val count = exceptionCounts[key] ?: 0
            if (count >= THRESHOLD) {
                return
            }
            exceptionCounts[key] = count + 1
        }
        // Traces of up to 30 frames keep the full stackTraceToString. Longer traces keep the
        // exception text plus the first 30 frames, so 45 frames become 30, and causes are left
        // out.
        val stackTraceSummary =
            if (e.stackTrace.size <= TRACE_THRESHOLD) {
                e.stackTraceToString()
            } else {
                e.stackTrace.take(TRACE_THRESHOLD).fold(e.toString()) { acc, trace ->
                    "$acc\nat $trace"
                }
            }
        val data =
            ExceptionData(
                isForeground = ShopeeTracker.getInstance().isForeground,
                identifier = key,
                stackTrace = stackTraceSummary,
                subType = subType.value,
                data = exceptionMsg,
            )
        val dbSubTypes =
            listOf(
                LogSubType.INIT_DATABASE,
                LogSubType.INSERT_DATABASE,
                LogSubType.QUERY_DATABASE,
                LogSubType.DELETE_DATABASE,
                LogSubType.QueryFromMemory,
            )
        if (subType in dbSubTypes) {
            val json = EventJsonBuilder.buildEventJson(data)

            // 数据库类日志直接发送
            executeSafely(
                ExecutorsManager.networkService,
                DirectSendTask(json),
            )
            return
        }

        TrackerFactory.getPerformance().log(data)
    }

    /**
     * 在 Handler 就绪且启用时将任务投递到 Handler；
     * 否则或投递失败时，改由全局线程池或传入的线程池执行，执行异常上报给 ApmReporter。
     */
    private fun executeSafely(
        executorService: ScheduledExecutorService,
        task: Runnable,
    ) {
        // When the handler is not ready or not enabled, AnrTaskHelper chooses between the global
        // pool and the given executor. Errors thrown there go to ApmReporter instead of the
        // caller.
        if (!AnrExecutorProxy.isHandlerReady() || !AnrExecutorProxy.isEnabled()) {
            // fallback to executor
            try {
                if (AnrTaskHelper.shouldRunOnGlobalPool(task, executorService)) {
                    GlobalThreadPool.executor.execute(task)
                } else {
                    executeAndTrack(executorService, task)
                }
            } catch (t: Throwable) {
                AnrExecutorProxy.handlerThread
                ApmReporter.getInstance().reportError(t)
            }
            return
        }

        try {
            AnrExecutorProxy.handler.post(
                AnrTaskHelper.AnrPostTask(task, executorService),
            )
        } catch (t: Throwable) {
            t.message
            // 降级到线程池
            AnrExecutorProxy.handlerThread
            try {
                if (AnrTaskHelper.shouldRunOnGlobalPool(task, executorService)) {
                    GlobalThreadPool.executor.execute(task)
                } else {
                    executeAndTrack(executorService, task)
                }
            } catch (t: Throwable) {
                AnrExecutorProxy.handlerThread
                ApmReporter.getInstance().reportError(t)
            }
        }
    }
}
