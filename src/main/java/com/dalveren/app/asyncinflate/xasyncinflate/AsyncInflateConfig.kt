/*
 * Supplies the async inflation settings: pre-inflation is reported as not allowed, the on/off
 * switch comes from AsyncInflateManager, and each getExecutor call builds a new thread pool.
 */
package com.dalveren.app.asyncinflate.xasyncinflate

import android.content.Context
import com.dalveren.huatuo.kef.inflate.InflateConfig
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AsyncInflateConfig(override val context: Context) : InflateConfig {
    override fun isSafeToPreInflate(): Boolean = false

    override fun enable(): Boolean {
        return AsyncInflateManager.isEnabled()
    }

    override fun getExecutor(): Executor {
        // One thread per processor, at most 4
        val poolSize = Runtime.getRuntime().availableProcessors().coerceAtMost(4)
        val executor = ThreadPoolExecutor(
            poolSize, poolSize, 1L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
        // With a 1 ms keep-alive, idle threads, core ones included, exit almost at once.
        executor.allowCoreThreadTimeOut(true)
        return executor
    }
}
