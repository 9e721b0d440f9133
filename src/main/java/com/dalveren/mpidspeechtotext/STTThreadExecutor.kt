/*
 * One lazily created thread runs all engine work; the coroutine scope dispatches onto that same
 * thread, so coroutines and executor tasks never overlap.
 */
package com.dalveren.mpidspeechtotext

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

object STTThreadExecutor {
    val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(::newThread)
    }

    val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(executor.asCoroutineDispatcher())
    }

    private fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "STTThreadExecutor")
}
