package com.ixtefen.reactpush.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs React push's background work, one task after another on its own thread. */
object TaskRunner {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "ReactPush") }

    @JvmStatic
    fun submit(task: Runnable) {
        executor.execute(task)
    }
}
