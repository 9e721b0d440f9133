package com.dalveren.app.react.prefetch.mock

import android.os.Handler
import android.os.Looper
import com.dalveren.luban.common.utils.page.PageTracking

/**
 * A test switch that delays the start of chosen pages, to measure how a later first paint shows
 * in the page metrics: the delay in milliseconds by page id, none by default.
 */
object MockLCPDelay {
    @JvmField
    val delays = mutableMapOf<String, Long>()

    fun interface DelayCallback {
        fun onDelayEnd()
    }

    fun shouldDelay(tracking: PageTracking): Boolean = delays.containsKey(tracking.getPageInfo().pageId)

    fun delay(tracking: PageTracking, callback: DelayCallback) {
        Handler(Looper.getMainLooper()).postDelayed({ callback.onDelayEnd() }, delays[tracking.getPageInfo().pageId] ?: 0L)
    }
}
