package com.dalveren.sz.luckyvideo.nativeplayer.minifeed

/** Whether a page plays its first video natively, or leaves it to the React page's card. */
class MiniFeedPlayerStrategy {

    /** The native player stays on in native mode; outside it, a preload (strategy above 0) has the card play the video. */
    fun isNativePlayerDisabled(nativeMode: Boolean, entrance: String?, preloadStrategy: Int): Boolean =
        !nativeMode && preloadStrategy > 0

    companion object {
        @JvmField
        val strategy = MiniFeedPlayerStrategy()

        @JvmField
        val deviceConfig: Lazy<MiniFeedDeviceConfig> = lazy { MiniFeedDeviceConfig() }
    }
}
