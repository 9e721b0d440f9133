package com.ixtefen.reactpush.util

import java.util.concurrent.Executors

/** Runs React push's syncs and loads on a shared pool of background threads. */
object BackgroundExecutor {

    private val executor = Executors.newCachedThreadPool { Thread(it, "ReactPush-background") }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
