package com.dalveren.app.asm.anr.threadpool

object ThreadPoolRunnables {

    /** A task posted to the launch thread. */
    class PostedTask(private val task: Runnable) : Runnable {
        override fun run() {
            task.run()
        }
    }

    /** Runs the task and logs what it throws, so the pool's thread survives it. */
    class CatchingRunnable(private val task: Runnable) : Runnable {
        override fun run() {
            try {
                task.run()
            } catch (e: Throwable) {
                android.util.Log.w("AnrThreadPool", "task failed", e)
            }
        }
    }
}
