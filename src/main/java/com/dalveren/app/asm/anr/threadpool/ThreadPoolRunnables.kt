package com.dalveren.app.asm.anr.threadpool

object ThreadPoolRunnables {

    /** A task posted to the launch thread. */
    class PostedTask(private val task: Runnable) : Runnable {
        override fun run() {
            task.run()
        }
    }
}
