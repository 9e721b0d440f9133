package com.dalveren.luban.common.utils.page

import com.dalveren.luban.LuBanSDK

/** The page that the screen in front shows, as the monitoring SDK follows it. */
object PageTracker {
    @JvmStatic
    fun getInstance(): PageTracker = this

    @JvmStatic
    fun getCurrentPage(): PageInfo = PageInfo(LuBanSDK.pageInfo().pageId, false)
}
