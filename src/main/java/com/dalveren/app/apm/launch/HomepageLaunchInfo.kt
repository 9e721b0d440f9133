package com.dalveren.app.apm.launch

import android.os.Process

/** When each phase of the home page's launch started, in uptime ms. */
class HomepageLaunchInfo private constructor() {
    companion object {
        private val instance = HomepageLaunchInfo()

        @JvmField
        var startupTime: Long = Process.getStartUptimeMillis()

        @JvmField
        var homeCreateStartTime = 0L

        @JvmField
        var homeStartStartTime = 0L

        @JvmField
        var homeResumeStartTime = 0L

        @JvmStatic
        fun getInstance(): HomepageLaunchInfo = instance
    }
}
