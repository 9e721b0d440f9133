/*
 * Holds one chatbot feedback report: chosen reason, tracking payload, optional extra reasons, and
 * conversation id.
 */
package com.dalveren.app.data.viewmodel.chat.chatbot

import com.dalveren.app.network.http.data.chat.cleanup.FeedbackReason

data class ChatbotEventReportData(
    val reason: FeedbackReason,
    val businessTrackingPayload: String,
    val otherReasons: String?,
    val convId: Long,
)
