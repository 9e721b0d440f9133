package com.dalveren.app.tracking.pushnotification

import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3

/** Tracks that the user opened a page from a push notification. */
object PushNotificationTracker {
    @JvmStatic
    fun trackOpen(intent: Intent, tracker: BiTrackerV3, url: String?) {
        if (!intent.getBooleanExtra("KEY_FROM_NOTI", false)) return
        val data = JsonObject()
        data.addProperty("url", url)
        tracker.trackClick("push_notification", "", url ?: "", data)
    }
}
