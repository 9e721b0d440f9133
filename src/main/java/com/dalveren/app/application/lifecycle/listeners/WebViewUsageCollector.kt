package com.dalveren.app.application.lifecycle.listeners

/** The WebViews' loads that the collect switch records ("class $ url"). */
object WebViewUsageCollector {
    val records = ArrayList<String>()

    @JvmStatic
    fun record(usage: String) {
        records.add(usage)
    }
}
