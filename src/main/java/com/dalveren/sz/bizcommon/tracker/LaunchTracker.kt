package com.dalveren.sz.bizcommon.tracker

import android.os.SystemClock

/** Times a short video page's launch: when its cover and its first frame were shown. */
class LaunchTracker {

    @Volatile
    var coverShownAt: Long = 0L

    @Volatile
    var firstFrameAt: Long = 0L

    fun onCoverShown(extra: Map<String, Any>?) {
        coverShownAt = SystemClock.elapsedRealtime()
    }

    fun onFirstFrame(extra: Map<String, Any>?) {
        firstFrameAt = SystemClock.elapsedRealtime()
    }

    companion object {
        @JvmField
        val tracker = LaunchTracker()
    }
}
