package com.dalveren.sz.luckyvideo.nativeplayer

/** Whether a short video page is being launched (from its creation until its player hands over). */
class NativePlayerLaunchState {
    @Volatile
    @JvmField
    var launching: Boolean = false

    companion object {
        private val state = NativePlayerLaunchState()

        @JvmStatic
        fun get(): NativePlayerLaunchState = state
    }
}
