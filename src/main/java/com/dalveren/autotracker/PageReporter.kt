package com.dalveren.autotracker

import com.dalveren.autotracker.model.PageInfo
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.ubt.model.EventBuilder

/**
 * Reports a page view that the auto tracker saw as an "auto_view" UBT event, its page facts in
 * data.auto_pv_common; source says where the page lives ("h5" for web pages, none for native).
 */
object PageReporter {
    fun report(pageInfo: PageInfo, source: String?) {
        if (!EventLogger.validateStrategy(6)) return
        val common = mapOf(
            "page_key" to pageInfo.key,
            "prev_page_key" to pageInfo.prevKey,
            "prev_page_type" to pageInfo.prevPageType,
            "param_string" to pageInfo.param,
            "referrer" to pageInfo.extra,
            "start_time" to pageInfo.startTime,
            "duration" to pageInfo.duration,
            "auto_url" to pageInfo.url
        ).filterValues { it != null }
        val event = EventBuilder(type = "auto_view", page_type = pageInfo.pageType, ssid = mapOf("auto_pv_common" to common))
        event.autoViewId = pageInfo.key
        event.source = source
        EventLogger.logUserBehaviorBuilder(event)
    }
}
