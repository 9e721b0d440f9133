package com.dalveren.app.apm.launch

/** Launch marks that traced methods set. */
class TraceMethodLaunchInfo private constructor() {
    /** Set once the home page's React bundle has started loading. */
    @JvmField
    var homeRnLoadStarted = false

    companion object {
        private val instance = TraceMethodLaunchInfo()

        @JvmStatic
        fun getInstance(): TraceMethodLaunchInfo = instance
    }
}
