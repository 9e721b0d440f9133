package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.delegate.HomeUbtReporter
import org.json.JSONObject

/** Reports video plays in the Daily Discover feed: item cards and video cards apart. */
object DailyDiscoverTracker {
    @JvmStatic
    fun trackVideoStart(eventData: String?, isItem: Boolean, page: Int) {
        track("video_start", eventData, isItem, page)
    }

    @JvmStatic
    fun trackVideoEnd(eventData: String?, isItem: Boolean, page: Int) {
        track("video_end", eventData, isItem, page)
    }

    private fun track(type: String, eventData: String?, isItem: Boolean, page: Int) {
        HomeUbtReporter.instance.tracker.trackVideo(
            JSONObject().put("type", type).put("is_item", isItem).put("page", page).put("data", eventData)
        )
    }
}
