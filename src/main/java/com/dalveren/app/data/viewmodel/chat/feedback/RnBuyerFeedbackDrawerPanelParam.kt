/*
 * Gson-mapped parameters for a buyer feedback drawer panel. They pair the reason list with the
 * conversation, message, chatbot session, dialogue, shop and user identifiers the feedback refers
 * to.
 */
package com.dalveren.app.data.viewmodel.chat.feedback

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.chat.cleanup.FeedbackReason

/**
 * JSON keys mix camelCase (feedbackReasons) with snake_case, and shopId maps to "shopid" with no
 * underscore.
 */
data class RnBuyerFeedbackDrawerPanelParam(
    @SerializedName("feedbackReasons")
    val feedbackReasons: List<FeedbackReason>,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("account_id")
    val accountId: Long,
    @SerializedName("chatbot_session_id")
    val chatbotSessionId: String,
    @SerializedName("chatbot_dialogue_id")
    val chatbotDialogueId: String,
    @SerializedName("chatbot_message_id")
    val chatbotMessageId: String,
    @SerializedName("shopid")
    val shopId: Long,
    @SerializedName("convo_userid")
    val convoUserId: Long,
    @SerializedName("page_type")
    val pageType: String,
)
