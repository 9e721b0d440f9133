package com.dalveren.luban.threads

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

/** The SDK's coroutine dispatchers. */
object AppDispatchers {
    /** What every context of the SDK carries: failures go to [ErrorReporter]. */
    @JvmField
    val defaultContext: CoroutineContext = CoroutineExceptionHandler { _, e -> ErrorReporter.report(e) }

    /** One background thread of low priority, for work that may wait. */
    @JvmField
    val low: CoroutineDispatcher = Executors.newSingleThreadExecutor { task ->
        Thread(task, "luban-low").apply {
            isDaemon = true
            priority = Thread.MIN_PRIORITY
        }
    }.asCoroutineDispatcher()
}
