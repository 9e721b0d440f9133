/*
 * The chat room's tracking: an operation on a target of the chat window, with the data of the
 * message it concerns, sent as a v3 tracking event as the chat list's are (ChatTrackingHelper).
 */
package com.dalveren.app.biz.chat.impl.ui.chat2

import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data.ChatMessageOptionData
import com.google.gson.JsonObject

class ChatTracker {

    fun toTrackingData(data: ChatMessageOptionData): JsonObject {
        val json = JsonObject()
        json.addProperty("message_id", data.messageId)
        json.addProperty("message_type", data.messageType)
        json.addProperty("business_id", data.bizId)
        json.addProperty("conversation_id", (if (data.bizConversationId > 0) data.bizConversationId else data.conversationId).toString())
        json.addProperty("reference_id", data.referenceId)
        json.addProperty("is_receiver", data.isReceived)
        return json
    }

    companion object {
        @JvmField
        val instance = ChatTracker()

        /** The int is the caller's set of parameters left to their defaults; page defaults to the chat window. */
        @JvmStatic
        fun trackEvent(
            defaults: Int, data: JsonObject, tracker: ChatTracker, chatModule: Any?, pageType: String?,
            operation: String, page: String?, target: String, targetId: String?,
        ) {
            ChatTrackingHelper.trackEvent(data, pageType, null, page ?: "chat_window", operation, null, target)
        }
    }
}
