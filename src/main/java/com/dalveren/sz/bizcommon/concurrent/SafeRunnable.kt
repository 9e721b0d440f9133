package com.dalveren.sz.bizcommon.concurrent

import com.dalveren.sz.bizcommon.logger.BizLogger

/** Runs its task and logs what the task throws, so a posted task never ends the thread. */
class SafeRunnable(private val task: Runnable) : Runnable {

    override fun run() {
        try {
            task.run()
        } catch (e: Throwable) {
            BizLogger.error(e, "SafeRunnable")
        }
    }
}
