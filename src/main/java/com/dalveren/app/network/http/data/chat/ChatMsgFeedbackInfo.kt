/*
 * Gson model with two nullable integer thumb values, one general and one for the seller.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatMsgFeedbackInfo(
    @SerializedName("feedback_thumb_info")
    val feedbackThumbInfo: Int? = null,
    @SerializedName("seller_feedback_thumb_info")
    val sellerFeedbackThumbInfo: Int? = null
)
