package com.dalveren.tokboxvideocallapi

/** The push that announced a call, as the video call module keeps it. */
data class NotiInfo(
    val notiSource: Int,
    val notiCode: Int,
    val pnType: Int,
    val taskId: Int,
    val receivedTime: Int,
    val actionId: Long,
    val notiId: String,
    val traceId: String?,
    val cTime: String?,
    val triggerId: String,
    val pnDedupeId: String,
    val threadId: String,
    val callId: String,
    val extra: String,
    val title: String,
    val message: String
)

/** What a video call is tracked with. */
data class VideoCallTrackingData(val callId: String?, val bizId: Int?)

/** An incoming video call: who calls, for which business, and the push that announced it. */
data class IncomingCallRequest(
    val bizId: Int,
    val callerUserId: Long,
    val callerShopId: Long,
    val callerName: String,
    val callerInfo: String,
    val notiInfo: NotiInfo,
    val trackingData: VideoCallTrackingData
)
