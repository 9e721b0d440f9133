package com.dalveren.sz.luckyvideo.common.rn.preload.common

import android.os.SystemClock

/** One page's preload, from its start to its end. */
class PreloadSession(@JvmField val pageId: String?) {
    @JvmField
    val startTime: Long = SystemClock.elapsedRealtime()

    @JvmField
    var endTime: Long = 0L
}
