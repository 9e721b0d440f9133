package com.dalveren.luban.common.utils.page

import com.dalveren.luban.LuBanSDK

/** The page tracking of the monitoring SDK: the id of the page in front, kept until refreshed. */
object PageManager {
    class Tracker {
        private var pageId: String? = null

        /** The page in front as the SDK last saw it; null before the first refresh. */
        fun getPageId(): String? = pageId

        fun refresh() {
            pageId = LuBanSDK.pageInfo().pageId.ifEmpty { null }
        }
    }

    private val tracker = Tracker()

    fun getTracker(): Tracker = tracker
}
