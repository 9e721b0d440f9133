/* Runs a task at most once per interval: a call within the interval of the last run is dropped. */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils

import android.os.SystemClock

class ThrottleHelper(private val intervalMs: Long) {

    private var lastRun = 0L

    fun throttle(key: Any?, task: Runnable) {
        val now = SystemClock.elapsedRealtime()
        if (lastRun != 0L && now - lastRun < intervalMs) {
            return
        }
        lastRun = now
        task.run()
    }
}
