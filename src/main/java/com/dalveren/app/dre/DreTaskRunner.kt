package com.dalveren.app.dre

import java.util.concurrent.Executor

/** Runs the DRE's tasks: on its executor when it has one, else inline. */
object DreTaskRunner {
    @JvmField
    var executor: Executor? = null

    @JvmStatic
    fun submit(executor: Executor, task: Runnable) {
        executor.execute(task)
    }

    @JvmStatic
    fun run(task: Runnable) {
        executor?.execute(task) ?: task.run()
    }
}
