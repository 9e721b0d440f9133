package com.dalveren.sz.mediasdk.mediautils.bean

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger

/** Runs a task so that its failure is logged, not thrown into the thread that runs it. */
class SafeRunnable(private val task: Runnable?) : Runnable {
    override fun run() {
        try {
            task?.run()
        } catch (t: Throwable) {
            MediaLogger.error("SafeRunnable", "task failed", t)
        }
    }
}
