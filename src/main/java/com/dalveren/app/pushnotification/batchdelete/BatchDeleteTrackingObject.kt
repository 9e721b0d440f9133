package com.dalveren.app.pushnotification.batchdelete

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigatorObject

/**
 * Tracking data for a batch delete of push notifications.
 */
class BatchDeleteTrackingObject private constructor(
    @SerializedName("noticode")
    val noticode: Int,
    @SerializedName("pn_received_time")
    val pnReceivedTime: Long,
    @SerializedName("trace_id")
    val traceId: String?,
    @SerializedName("noti_sent_time")
    val notiSentTime: String?,
    @SerializedName("noti_trigger_id")
    val notiTriggerId: String?,
    @SerializedName("is_delete_success")
    val isDeleteSuccess: Boolean,
    @SerializedName("failure_reason")
    val failureReason: String?
) : NavigatorObject()
