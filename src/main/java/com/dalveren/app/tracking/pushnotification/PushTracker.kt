package com.dalveren.app.tracking.pushnotification

import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.google.gson.JsonObject

/** Tracks the pushes that the app receives and shows. */
object PushTracker {

    @JvmStatic
    fun buildImpressionData(source: Int, receivedTime: Long, parameter: String?, traceId: String?, cTime: String?): JsonObject =
        JsonObject().apply {
            addProperty("noti_source", source)
            addProperty("pn_received_time", receivedTime)
            addProperty("parameter", parameter)
            addProperty("trace_id", traceId)
            addProperty("noti_sent_time", cTime)
        }

    /** Tracks a push shown as a notification, with where a tap leads. */
    @JvmStatic
    fun trackReceived(
        redirect: String?, notiCode: Int, parameter: String?, receivedTime: Long, traceId: String?,
        cTime: String?, notiId: String?, isFallbackPn: Boolean, isCustomPn: Boolean
    ) {
        val data = buildImpressionData(NotificationSource.SERVER.value, receivedTime, parameter, traceId, cTime).apply {
            addProperty("redirect", redirect)
            addProperty("noticode", notiCode)
            addProperty("noti_id", notiId)
            addProperty("is_fallback_pn", isFallbackPn)
            addProperty("is_custom_pn", isCustomPn)
        }
        UserActionV3.create(
            TrackingEvent(
                Info.impression(
                    Info.InfoBuilder.builder().withPageType("phone_notifications").withTargetType("push_notification"),
                    listOf(data)
                )
            )
        ).log()
    }
}
