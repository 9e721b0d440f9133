package com.dalveren.app.chat.logger.tech_metrics.handler

import android.util.Log
import com.dalveren.plugins.chatinterface.tracking.ChatTrackingEvent

/** Measures chat pushes: it keeps the events reported and logs them. */
class PushMetricsHandler {
    val events = ArrayList<ChatTrackingEvent>()

    fun report(event: ChatTrackingEvent) {
        events.add(event)
        Log.d("ChatTechMetrics", "push event ${event.eventType} message ${event.messageId} at ${event.timestamp}")
    }
}
