package com.dalveren.app.react

import android.os.SystemClock
import com.dalveren.app.ui.home.HomeActivity

/** Records that the home's current React tab was shown again, for ReactTabMonitor. */
class ReactTabMonitorTask(private val activity: HomeActivity) : Runnable {
    override fun run() {
        val tabId = activity.homeView?.getCurrentTabId() ?: return
        ReactTabMonitor.renderTimes[tabId] = SystemClock.uptimeMillis()
        ReactTabMonitor.pageStates[tabId] = "resumed"
    }
}
