package com.ixtefen.reactpush.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs React push's background work, one task after another on its own thread. */
object TaskRunner {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "ReactPush") }

    /** The executor that the app hands React push for its I/O, from its task schedule service. */
    @JvmField
    @Volatile
    var ioExecutor: ExecutorService? = null

    @JvmStatic
    fun submit(task: Runnable) {
        executor.execute(task)
    }
}
