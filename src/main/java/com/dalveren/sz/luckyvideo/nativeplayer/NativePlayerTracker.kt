package com.dalveren.sz.luckyvideo.nativeplayer

import android.os.SystemClock
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.luckyvideo.common.rn.preload.common.PreloadSession
import com.dalveren.sz.luckyvideo.nativeplayer.data.MediaItem
import com.dalveren.sz.luckyvideo.nativeplayer.data.PlayerParams

/** Tracks the native players' launch and playback, a session a page, to the log. */
object NativePlayerTracker {

    private const val TAG = "NativePlayerTracker"

    @JvmField
    val sessions: HashMap<String?, PreloadSession> = HashMap()

    @JvmStatic
    fun trackParams(pageId: String?, media: MediaItem?, params: PlayerParams?) {
        sessions[pageId] = PreloadSession(pageId)
        BizLogger.info(TAG, "params page=$pageId media=$media path=${params?.getRnPath()}")
    }

    @JvmStatic
    fun trackPlayerCreate(pageId: String?, media: MediaItem?, createType: Int, startTime: Long) {
        BizLogger.info(TAG, "create page=$pageId type=$createType since=${System.currentTimeMillis() - startTime}")
    }

    @JvmStatic
    fun trackPlaying(pageId: String?) {
        BizLogger.info(TAG, "playing page=$pageId")
    }

    @JvmStatic
    fun trackComplete(duration: Int, position: Int, pageId: String?) {
        BizLogger.info(TAG, "complete page=$pageId $position/$duration")
    }

    @JvmStatic
    fun finishSession(session: PreloadSession) {
        session.endTime = SystemClock.elapsedRealtime()
        BizLogger.info(TAG, "session page=${session.pageId} ${session.endTime - session.startTime} ms")
    }
}
