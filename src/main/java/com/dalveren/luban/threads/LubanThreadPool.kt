package com.dalveren.luban.threads

import java.util.concurrent.Executors

/** The monitoring SDK's own background thread, which its work runs on one task at a time. */
object LubanThreadPool {

    private val executor = Executors.newSingleThreadExecutor { task ->
        Thread(task, "luban").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
