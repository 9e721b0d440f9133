package com.dalveren.app.ui.home.native_home.monitor

/** The home page's current exposure, reported when home stops. */
class HomeExposureMonitor {
    class Exposure(val pageId: String, val startTime: Long, var endTime: Long)

    var exposure: Exposure? = null
}
