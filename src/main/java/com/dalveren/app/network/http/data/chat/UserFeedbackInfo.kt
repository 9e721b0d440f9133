/*
 * Holds feedback on a chat message, read by Gson from snake_case JSON keys, with an optional
 * result code and result text.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class UserFeedbackInfo(
        @SerializedName("feedback_info") val feedbackInfo: ChatMsgFeedbackInfo,
        @SerializedName("feedback_result") val feedbackResult: Int? = null,
        @SerializedName("feedback_result_text") val feedbackResultText: String? = null
)
