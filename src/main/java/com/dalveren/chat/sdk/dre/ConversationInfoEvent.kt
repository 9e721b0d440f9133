/*
 * Event named getConversationInfo whose data nests the conversation id, business id and read-only
 * flag under snake_case keys.
 */
package com.dalveren.chat.sdk.dre

import com.google.gson.annotations.SerializedName

class ConversationInfoEvent(@SerializedName("data") val data: ConversationInfo) : BaseDreEvent("getConversationInfo"){
    class ConversationInfo(
        @SerializedName("conversation_id") val conversationId: String,
        @SerializedName("biz_id") val bizId: Int,
        @SerializedName("read_only") val readOnly: Boolean,
    )
}
