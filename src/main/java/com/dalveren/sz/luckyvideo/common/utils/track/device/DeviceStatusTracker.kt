package com.dalveren.sz.luckyvideo.common.utils.track.device

/** Tracks the device's state while a short video page is in front. */
object DeviceStatusTracker {
    @JvmStatic
    @Volatile
    var tracking: Boolean = false
        private set

    @JvmStatic
    fun startTracking() {
        tracking = true
    }

    @JvmStatic
    fun stopTracking() {
        tracking = false
    }
}
