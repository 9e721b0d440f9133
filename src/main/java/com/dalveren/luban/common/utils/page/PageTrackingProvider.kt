package com.dalveren.luban.common.utils.page

/** A screen that tells page tracking which page it shows. */
interface PageTrackingProvider {
    fun getPageTracking(): PageTracking
}
