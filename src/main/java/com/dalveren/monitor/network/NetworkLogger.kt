/*
 * Queues performance events and HTTP metrics for logging on the data executor, but only when
 * EventLogger accepts strategy 3. Each log overload filters its input and hands a task to
 * executeSafely. That method posts through the ANR proxy handler when it is ready and enabled.
 * Otherwise, or when posting throws, it runs the task on the global pool or the given executor via
 * executeAndTrack.
 */
package com.dalveren.monitor.network

import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.apm.thread.ThreadHookSwitch
import com.dalveren.app.apm.thread.ThreadPoolRegistry
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool
import com.dalveren.monitor.network.model.EventData2
import com.dalveren.monitor.network.model.HttpMetricData
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.utils.HttpMetricUtils
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor

class NetworkLogger : NetworkLogSink {

    companion object {
        @JvmStatic
        fun executeAndTrack(
            executorService: ScheduledExecutorService,
            task: Runnable
        ) {
            // Registration in ThreadPoolRegistry follows submission and applies only to
            // ThreadPoolExecutor instances while thread hooking is on.
            executorService.execute(task)
            if (ThreadHookSwitch.isEnabled()) {
                if (executorService is ThreadPoolExecutor) {
                    ThreadPoolRegistry.executors[executorService] = 0
                }
            }
        }

        @JvmStatic
        fun executeSafely(
            executorService: ScheduledExecutorService,
            task: Runnable
        ) {
            // When the handler is unavailable or disabled, AnrTaskHelper picks the global pool or
            // the given executor. Errors there are reported to ApmReporter, not thrown.
            if (!AnrExecutorProxy.isHandlerReady() || !AnrExecutorProxy.isEnabled()) {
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
                    AnrTaskHelper.AnrPostTask(
                        task,
                        executorService
                    )
                )
            } catch (t: Throwable) {
                t.message
                AnrExecutorProxy.handlerThread
                // Posting failed, so the same pool choice as the unavailable-handler path is used.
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

    /**
     * Single events are wrapped in LogLambdaHolder and batches in LogBatchTask, and both run
     * through ExecutorsManager.dataService.
     */
    override fun log(event: EventData2?) {
        if (event == null) return
        if (!EventLogger.validateStrategy(3)) return
        executeSafely(ExecutorsManager.dataService, LogLambdaHolder(event))
    }

    override fun log(datas: List<EventData2>) {
        // An empty batch schedules nothing.
        if (datas.isEmpty()) return
        if (!EventLogger.validateStrategy(3)) return
        executeSafely(ExecutorsManager.dataService, LogBatchTask(datas))
    }

    override fun log(data: HttpMetricData) {
        if (!EventLogger.validateStrategy(3)) return
        // The gates run in order: strategy, global skip, sampling rate, then URL pattern, with a
        // null URL checked as an empty string. Only metrics that pass all four are converted and
        // logged.
        if (HttpMetricUtils.shouldSkip()) return
        if (!HttpMetricUtils.isHitHttpSamplingRate()) return
        if (!HttpMetricUtils.isPatternMatch(data.url.orEmpty())) return
        log(HttpMetricUtils.convertCronetToHttp(data))
    }
}
