package com.dalveren.sz.luckyvideo.nativeplayer

import android.view.View
import com.dalveren.sz.bizcommon.logger.BizLogger

/** Logs when a native player pauses and resumes, and why. */
object PlayerLifecycleLogger {
    @JvmStatic
    fun logPause(playerTag: String?, playerView: View?, reason: String) {
        BizLogger.info("PlayerLifecycle", "pause $playerTag view=${playerView != null} $reason")
    }

    @JvmStatic
    fun logResume(playerTag: String?, playerView: View?, reason: String) {
        BizLogger.info("PlayerLifecycle", "resume $playerTag view=${playerView != null} $reason")
    }
}
