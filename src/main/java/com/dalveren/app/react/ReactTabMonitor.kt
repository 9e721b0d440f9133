package com.dalveren.app.react

import android.os.Looper
import android.os.MessageQueue
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

/**
 * Watches how the home's React tabs load and render, per page. Its state is static and is reset
 * when the home activity is destroyed.
 */
object ReactTabMonitor {
    @JvmField
    var timer: Timer? = null

    @JvmField
    val pendingTasks = ArrayList<Runnable>()

    @JvmField
    val futures = ArrayList<Future<*>>()

    @JvmField
    val loadStartTimes: MutableMap<String, Long> = ConcurrentHashMap()

    @JvmField
    val renderTimes: MutableMap<String, Long> = ConcurrentHashMap()

    @JvmField
    val pageStates: MutableMap<String, String> = ConcurrentHashMap()

    @JvmField
    val reportedPages: MutableMap<String, Boolean> = ConcurrentHashMap()

    /** Runs the task once the main thread is idle; tasks wait in pendingTasks until then. */
    @JvmStatic
    fun runWhenIdle(task: Runnable) {
        pendingTasks.add(task)
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            if (pendingTasks.remove(task)) {
                task.run()
            }
            false
        })
    }
}
