package com.dalveren.app.apm.launch

import com.dalveren.app.apm.ApmEvents

/** Reports the home page's launch phases, from process start, as one APM event. */
class LaunchInfoReportRunnable(private val info: HomepageLaunchInfo) : Runnable {
    override fun run() {
        val start = HomepageLaunchInfo.startupTime
        ApmEvents.newEvent(9001)
            ?.addNumber(HomepageLaunchInfo.homeCreateStartTime - start)
            ?.addNumber(HomepageLaunchInfo.homeStartStartTime - start)
            ?.addNumber(HomepageLaunchInfo.homeResumeStartTime - start)
            ?.report()
    }
}
