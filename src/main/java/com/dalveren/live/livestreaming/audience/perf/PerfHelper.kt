package com.dalveren.live.livestreaming.audience.perf

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Puts off a live page's work that its first frame doesn't need: the work runs on the main thread
 * after the task that is running now, such as the view's creation, has ended.
 */
class PerfHelper private constructor() {

    private val mainThread = Handler(Looper.getMainLooper())

    fun post(context: Context, task: Runnable) {
        mainThread.post(task)
    }

    /**
     * Loads what a view needs before its owner uses it (its list, its presenter): at once, on
     * the calling thread.
     */
    fun load(context: Context, task: Runnable) = task.run()

    companion object {
        @JvmField
        val instance = PerfHelper()

        @JvmStatic
        fun attach(context: Context, block: () -> Unit) = instance.post(context, Runnable(block))
    }
}
