package com.dalveren.app.ui.home

import android.os.SystemClock
import com.dalveren.app.apm.ApmEvents
import com.dalveren.app.apm.launch.HomepageLaunchInfo

/** Reports how long home took from process start to its first resume, once per activity. */
class NativePerfReportTask(private val activity: HomeActivity) : Runnable {
    override fun run() {
        ApmEvents.newEvent(9106)
            ?.addString(activity.homeView?.getCurrentTabId())
            ?.addNumber(HomepageLaunchInfo.homeResumeStartTime - HomepageLaunchInfo.startupTime)
            ?.addNumber(SystemClock.uptimeMillis() - HomepageLaunchInfo.startupTime)
            ?.report()
    }
}
