/*
 * Runs as a thread-pool task that turns one chatbot recommendation's feedback into a form and
 * pushes the feedback drawer screen with it. onDoTask picks a page type from the page id and pulls
 * session, dialogue and message ids out of the tracking payload. It packs these with the
 * constructor values into JSON and navigates. Any failure is reported and yields null instead of
 * propagating.
 */
package com.dalveren.app.ui.chat2.chatbot.feedback

import com.dalveren.app.application.CrashReporter
import com.dalveren.app.data.chat.ChatbotPassThroughParser
import com.dalveren.app.data.viewmodel.chat.chatbot.ChatbotEventReportData
import com.dalveren.app.data.viewmodel.chat.chatbot.RnRcmdFeedbackDrawerPanelParam
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.dalveren.plugins.chatinterface.pageinfo.ChatPageInfo
import com.dalveren.threadpool.ThreadTask

class RecommendationFeedbackTask(
    val pageInfo: ChatPageInfo,
    val eventReportData: ChatbotEventReportData,
    val userId: Long,
    val sourceText: String,
    val shopId: Long,
    val orderId: Long,
    val timestamp: Long,
    val feedbackText: String,
    val elapsedTime: Long,
    val params: FeedbackTaskParams
) : ThreadTask {
    override fun onDoTask(): Any? {
        return try {
            // Only the exact id "app_minichat_window" maps to "mini_chat", and every other page id
            // becomes "chat_window".
            val pageType =
                if (pageInfo.pageId == "app_minichat_window") {
                    "mini_chat"
                } else {
                    "chat_window"
                }
            // When this yields null, the three derived ids fall back to empty strings rather than
            // failing.
            val passThrough = ChatbotPassThroughParser.parse(eventReportData.businessTrackingPayload)
            val feedbackForm = RnRcmdFeedbackDrawerPanelParam(
                userId = userId,
                roomId = eventReportData.convId.toString(),
                rawMsg = sourceText,
                shopId = shopId,
                orderId = orderId.toString(),
                performedAt = timestamp,
                sessionId = passThrough?.sessionId ?: "",
                feedback = feedbackText,
                displayDuration = elapsedTime,
                pageType = pageType,
                eventTrackingPayload = eventReportData.businessTrackingPayload,
                dialogueId = passThrough?.dialogueId ?: "",
                messageId = passThrough?.messageId ?: ""
            ).toJsonObject()
            params.appNavigator.navigator.push(
                params.appNavigator.activity,
                NavigationPath.from("/rn/@shopee-rn/chat/RECOMMENDATION_FEEDBACK_DRAWER"),
                feedbackForm,
                PushOption.ofType(3)
            )
            // Returning Unit on success keeps it distinct from the null result of the failure
            // path.
            Unit
        } catch (e: Throwable) {
            // Catching Throwable covers parsing, serialisation and navigation failures alike, and
            // the same throwable is passed in both arguments.
            CrashReporter.report(e, e)
            null
        }
    }
}
