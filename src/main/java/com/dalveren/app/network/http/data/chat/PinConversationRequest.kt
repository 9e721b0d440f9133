/*
 * Gson request body naming the conversation to pin by its conversation id and business id, plus a
 * BizConvInfoOption that may be null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.bizchat.BizConvInfoOption

data class PinConversationRequest(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("biz_conv_info_option")
    val option: BizConvInfoOption?,
)
