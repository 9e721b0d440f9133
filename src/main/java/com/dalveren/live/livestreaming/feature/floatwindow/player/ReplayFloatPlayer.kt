package com.dalveren.live.livestreaming.feature.floatwindow.player

/** The replay's floating player, one for the app. */
class ReplayFloatPlayer private constructor() {
    companion object {
        private val instance = ReplayFloatPlayer()

        @JvmStatic
        fun getInstance(): ReplayFloatPlayer = instance
    }
}
