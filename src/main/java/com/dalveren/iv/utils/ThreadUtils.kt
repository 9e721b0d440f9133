package com.dalveren.iv.utils

import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The identity verification SDK's background work. */
object ThreadUtils {

    /** One background thread that the SDK's file work runs on in turn. */
    @JvmField
    val backgroundExecutor: Lazy<ExecutorService> = lazy { Executors.newSingleThreadExecutor() }

    /** Runs the task on the executor; a task that the executor refuses is logged under the tag. */
    @JvmStatic
    fun execute(task: Runnable, tag: String, executor: ExecutorService) {
        try {
            executor.execute(task)
        } catch (e: RuntimeException) {
            Log.w(tag, "task refused: ${e.message}")
        }
    }

    /** Runs the task, and logs under the tag what it throws instead of passing it on. */
    @JvmStatic
    fun runSafely(task: Runnable, tag: String) {
        try {
            task.run()
        } catch (e: Exception) {
            Log.w(tag, "task failed", e)
        }
    }
}
