package com.dalveren.sz.luckyvideo.common.utils

class AudioFocusRequestTask(private val helper: AudioFocusHelper) : Runnable {
    override fun run() {
        helper.requestFocus()
    }
}
