package com.dalveren.sz.luckyvideo.common.utils

class AudioFocusAbandonTask(private val helper: AudioFocusHelper) : Runnable {
    override fun run() {
        helper.abandonFocus()
    }
}
