package com.dalveren.autotracker.model

/**
 * One auto-tracked page view: its key, the page it came from, and once reported, its parameter,
 * referrer and how long it was shown (ms).
 */
class PageInfo(val key: String, val prevKey: String?, var pageType: String, val prevPageType: String?) {
    var param: String? = null
    var url: String? = null
    var extra: String? = null
    var startTime: Long = 0
    var enterTime: Long = 0
    var duration: Long = 0
}
