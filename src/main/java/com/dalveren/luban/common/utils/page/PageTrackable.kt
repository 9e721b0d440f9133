package com.dalveren.luban.common.utils.page

/** A view or page whose events carry its own page info. */
interface PageTrackable {
    fun getPageTracking(): PageTrackingProvider
}
