package com.dalveren.app.ui.home.native_home.snapshot

/** The state of the home snapshot (the home page shown from cache while it loads). */
object SnapshotState {
    @JvmField
    val homeTabRefreshTimes = ArrayList<Long>()

    @JvmField
    var firstCacheCleanTime = 0L

    @JvmField
    var homeTabVisible = false

    @JvmStatic
    fun setHomeTabVisible(visible: Boolean) {
        homeTabVisible = visible
    }
}
