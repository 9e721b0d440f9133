package com.dalveren.app.ui.home

import com.dalveren.app.tracking.deeplink.DeepLinkTracker

/** Logs one of home's navigation steps: the message followed by its value. */
object HomeNavigationUtil {
    @JvmStatic
    fun log(message: String, value: String?, tracker: DeepLinkTracker, tag: String) {
        tracker.log(tag, message + value)
    }
}
