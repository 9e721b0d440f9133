package com.dalveren.luban.common.utils.page

/** Gives the page info that tracked events carry. */
interface PageTrackingProvider {
    fun getPageInfo(): PageInfo
}
