package com.dalveren.app.ui.home.tabcontroller

/** What kind of page a home tab id names. */
object TabIdUtils {
    @JvmStatic
    fun isVideoTab(tabId: String?): Boolean = tabId == "video" || tabId == "video_and_live"

    @JvmStatic
    fun isMergedVideoTab(tabId: String?): Boolean = tabId == "video_and_live"
}
