package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.NativeHomeScrollDispatcher

/** Tracks which native home sections were on screen, as the page scrolls. */
object NativeHomeExposureTracker {
    /** Follows the scroll while not paused: the furthest offset seen. */
    class ScrollListener : NativeHomeScrollDispatcher.Listener {
        @JvmField
        var paused = false

        @JvmField
        var maxScrollY = 0

        override fun onScrolled(scrollY: Int) {
            if (!paused && scrollY > maxScrollY) {
                maxScrollY = scrollY
            }
        }
    }

    @JvmField
    var enabled = true

    @JvmField
    var listenerAdded = false

    @JvmField
    val scrollListener = ScrollListener()

    /** The furthest offsets seen each time the page stopped. */
    @JvmField
    val reportedDepths = ArrayList<Int>()

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun onPageStop(report: Boolean) {
        if (report) {
            reportedDepths.add(scrollListener.maxScrollY)
        }
        scrollListener.maxScrollY = 0
    }
}
