/*
 * Startup task that loads every on-launch dynamic translation resource concurrently and logs the
 * total duration and per-resource results. run first installs a logger delegate if none is set,
 * and stops early when dynamic translation is disabled. Otherwise it launches the work in its own
 * coroutine scope and returns at once without waiting. Each resource load is a callback-based call
 * wrapped as a suspending async job, and all jobs are awaited together before the single summary
 * log is written.
 */
package com.dalveren.app.application.shopeetask

import android.app.Application
import com.dalveren.app.biz.launch.impl.dynamictranslation.DynamicTranslationLoggerImpl
import com.dalveren.app.biz.shopeecommonbiz.dynamictranslation.DynamicTranslationManager
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.dynamictranslation.DynamicTranslationService
import com.dalveren.dynamictranslation.core.logger.DynamicTranslationLogger
import com.dalveren.dynamictranslation.listeners.ShopeeDynamicTranslationListener
import com.dalveren.dynamictranslation.listeners.ShopeeDynamicTranslationListener.TranslationResult
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class TranslationInitTask(
    application: Application?,
    taskName: String,
    isAsync: Boolean
) : AppStartupTask(application, taskName, isAsync) {

    /**
     * SupervisorJob with no dispatcher, so launched coroutines run on Dispatchers.Default.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob())
    }

    /**
     * Non-public builds log on a new thread; public builds log on the calling thread.
     */
    fun logInitStatus(content: String) {
        if (!BuildConfig2.FOR_PUBLIC) {
            thread {
                DynamicTranslationLogger.log(content)
            }
        } else {
            DynamicTranslationLogger.log(content)
        }
    }

    override fun run(processName: String) {
        val logger = DynamicTranslationLoggerImpl()
        // An existing delegate is kept; the new logger is installed only when none is set.
        if (DynamicTranslationLogger.delegate == null) {
            DynamicTranslationLogger.delegate = logger
        }

        if (!DynamicTranslationManager.getInstance().isDynamicTranslationEnabled()) {
            logInitStatus(
                "[_DT_] ShopeeDynamicTranslationInitializationTask did not run since " +
                    "DynamicTranslationManager is toggled off."
            )
            return
        }

        DynamicTranslationLogger.log("[_DT_] Launching coroutine scope for init task")
        scope.launch {
            DynamicTranslationLogger.log("[_DT_] ShopeeDynamicTranslationInitializationTask::run")
            val startTime = System.nanoTime()
            val service =
                requireNotNull(ServiceRouter.get(DynamicTranslationService::class.java))

            val results = DynamicTranslationManager.getInstance()
                .registerOnLaunchTranslationResources()
                .map { resource ->
                    async {
                        // Bridges the listener into a suspend call; the coroutine stays suspended
                        // until onResult is invoked.
                        suspendCoroutine<TranslationResult> { continuation ->
                            service.loadTranslationResource(resource, object : ShopeeDynamicTranslationListener {
                                override fun onResult(result: TranslationResult) {
                                    continuation.resumeWith(Result.success(result))
                                }
                            })
                        }
                    }
                }.awaitAll()
                .joinToString { result -> result.inspectForResult() }
            val endTime = System.nanoTime()
            // Nanoseconds to milliseconds with three decimals, e.g. 12_345_678 ns gives "12.346".
            val duration = String.format(
                Locale.getDefault(),
                "%.3f",
                (endTime.toDouble() - startTime) / 1_000_000
            )
            val logContent = "DynamicTranslationInitialization:: Duration:${duration}ms\nResult:: $results"
            logInitStatus(logContent)
        }
    }
}
