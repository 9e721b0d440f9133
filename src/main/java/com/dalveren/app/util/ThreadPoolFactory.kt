package com.dalveren.app.util

import com.dalveren.threadpool.ThreadType
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** Makes tasks for the app's thread pools: set the callback, and a delay if any, then execute. */
class ThreadPoolFactory {

    class Task(val type: ThreadType) {
        var callback: Runnable? = null
        var delay = 0L
        var delayUnit: TimeUnit = TimeUnit.MILLISECONDS

        fun execute() {
            val work = callback ?: return
            pool.schedule(work, delay, delayUnit)
        }
    }

    fun create(type: ThreadType): Task = Task(type)

    companion object {
        private val pool: ScheduledExecutorService = Executors.newScheduledThreadPool(2)
    }
}
