package com.dalveren.app.react

/** Switch of React page preloading. */
object ReactPreloadManager {
    @JvmField
    var preloadEnabled = false

    @JvmStatic
    fun isPreloadEnabled(): Boolean = preloadEnabled
}
