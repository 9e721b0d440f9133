package com.dalveren.sz.luckyvideo.common.networkpreload.reposity

/** The short video pages' network preload: the strategy it runs (0, none, until a preload sets one). */
object PreloadRepository {
    @JvmField
    @Volatile
    var preloadStrategy: Int = 0
}
