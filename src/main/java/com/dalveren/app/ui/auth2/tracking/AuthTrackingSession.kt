package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3

/** The tracking of one auth screen's visit: clicks on its targets, under the flow's events. */
class AuthTrackingSession(private val tracker: BiTrackerV3, private val screen: String) {
    var lastTarget: String? = null

    fun track(target: String, events: Array<TrackingEvent>, data: JsonObject?) {
        lastTarget = target
        val json = data ?: JsonObject()
        json.addProperty("events", events.joinToString(",") { it.id })
        tracker.trackClick(target, screen, target, json)
    }

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("screen", screen)
        addProperty("last_target", lastTarget)
    }
}
