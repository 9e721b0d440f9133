package com.dalveren.app.asm.anr.threadpool

import android.util.Log

/** Runnables that the ANR thread pool runs. */
object ThreadPoolRunnables {
    /** Runs the task and logs what it throws, so the pool's thread survives it. */
    class CatchingRunnable(private val task: Runnable) : Runnable {
        override fun run() {
            try {
                task.run()
            } catch (e: Throwable) {
                Log.w("AnrThreadPool", "task failed", e)
            }
        }
    }
}
