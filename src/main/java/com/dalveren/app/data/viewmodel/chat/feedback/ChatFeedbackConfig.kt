/*
 * Gson-mapped chat feedback settings; every field is nullable and mutable, so any absent JSON key
 * leaves it null, and both reason lists use FeedbackReason.
 */
package com.dalveren.app.data.viewmodel.chat.feedback

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.chat.cleanup.FeedbackReason

data class ChatFeedbackConfig(
    @SerializedName("is_enabled")
    var isEnabled: Boolean? = null,
    @SerializedName("feedback_timeout")
    var feedbackTimeout: Long? = null,
    @SerializedName("reasons")
    var reasons: List<FeedbackReason>? = null,
    @SerializedName("rcmd_reason")
    var rcmdReason: List<FeedbackReason>? = null,
)
