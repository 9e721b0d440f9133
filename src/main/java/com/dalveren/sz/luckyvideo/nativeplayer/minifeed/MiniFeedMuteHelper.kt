package com.dalveren.sz.luckyvideo.nativeplayer.minifeed

/** The mini feed's mute flag, as the pages keep it: "1" muted, anything else not. */
object MiniFeedMuteHelper {
    const val MUTED = "1"
    const val UNMUTED = "0"

    @JvmStatic
    fun isMuted(flag: String?): Boolean = MUTED == flag
}
