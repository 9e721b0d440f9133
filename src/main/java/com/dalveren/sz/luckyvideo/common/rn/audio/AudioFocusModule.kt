package com.dalveren.sz.luckyvideo.common.rn.audio

import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.luckyvideo.common.utils.AudioFocusHelper

/** The audio focus that the short video pages hold for their sound. */
object AudioFocusModule {

    @JvmField
    val helper = AudioFocusHelper()

    @JvmStatic
    fun requestFocus(reason: String) {
        BizLogger.debug("AudioFocusModule", "requestFocus " + reason + " granted=" + helper.requestFocus())
    }
}
