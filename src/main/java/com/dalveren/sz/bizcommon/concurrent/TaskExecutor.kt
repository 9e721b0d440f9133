package com.dalveren.sz.bizcommon.concurrent

import java.util.concurrent.Executors

/** Runs the short video business's background work. */
object TaskExecutor {

    private val io = Executors.newCachedThreadPool { task ->
        Thread(task, "lv-io").apply { isDaemon = true }
    }

    /** Runs the task on an I/O thread; what it throws is logged. */
    @JvmStatic
    fun runOnIo(task: Runnable) {
        io.execute(SafeRunnable(task))
    }
}
