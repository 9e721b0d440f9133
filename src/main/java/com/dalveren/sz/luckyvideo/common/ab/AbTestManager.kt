package com.dalveren.sz.luckyvideo.common.ab

/**
 * The short video A/B tests. Their groups come from the A/B server, which can't be had here, so
 * the user is in each test's control group.
 */
class AbTestManager {

    fun isMuteSupported(): Boolean = false

    companion object {
        @JvmField
        val manager = AbTestManager()

        @JvmField
        val config: Lazy<AbConfig> = lazy { AbConfig() }
    }
}
