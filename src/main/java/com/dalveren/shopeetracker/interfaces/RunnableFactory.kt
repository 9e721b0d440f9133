package com.dalveren.shopeetracker.interfaces

import com.dalveren.shopeetracker.utils.Logger

/**
 * Tasks of the SDK's executors run guarded: an exception is logged, never thrown on the
 * executor's thread.
 */
object RunnableFactory {
    @JvmStatic
    fun create(runnable: Runnable): Runnable = Runnable { execute(runnable) }

    @JvmStatic
    fun execute(task: SafeRunnable) {
        try {
            task.safeRun()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun execute(runnable: Runnable) {
        try {
            runnable.run()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}

/** A guarded task from a block. */
fun runnableFactory(block: () -> Unit): Runnable = RunnableFactory.create(Runnable(block))
