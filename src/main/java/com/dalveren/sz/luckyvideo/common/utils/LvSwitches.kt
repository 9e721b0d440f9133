package com.dalveren.sz.luckyvideo.common.utils

/**
 * The short video pages' remote switches and config. They come with the remote config, which
 * can't be had here, so each switch stands off and the config holds no key.
 */
object LvSwitches {

    @JvmField
    val optimizeParamsParse: Lazy<Boolean> = lazy { false }

    @JvmField
    val remoteConfig = RemoteConfig()

    class RemoteConfig {
        fun getString(key: String): String? = null
    }

    @JvmStatic
    fun setFlagsOnPostCreate(): Boolean = false

    @JvmStatic
    fun toggleYogaLayoutCache(): Boolean = false

    @JvmStatic
    fun useSnapshotProvider(): Boolean = false

    @JvmStatic
    fun useWindowBackground(): Boolean = false
}
