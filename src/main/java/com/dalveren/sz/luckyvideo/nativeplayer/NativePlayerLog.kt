package com.dalveren.sz.luckyvideo.nativeplayer

object NativePlayerLog {
    /** The log tag of one step of a native player's launch. */
    @JvmStatic
    fun stepTag(step: String): String = "NativePlayer[$step]"
}
