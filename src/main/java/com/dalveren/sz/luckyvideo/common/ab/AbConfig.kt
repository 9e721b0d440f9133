package com.dalveren.sz.luckyvideo.common.ab

/** The short video A/B settings of this user, as the A/B server sends them. */
class AbConfig(private val newMuteStrategy: Boolean = false) {
    fun isNewMuteStrategy(): Boolean = newMuteStrategy
}
