/*
 * Gson-mapped payload holding a feedback submit result string, which may be null.
 */
package com.dalveren.app.data.viewmodel.chat.chatbot

import com.google.gson.annotations.SerializedName

data class ChatbotRcmdFeedbackDrawerPopData(
    @SerializedName("feedbackSubmitResult")
    val feedbackSubmitResult: String?
)
