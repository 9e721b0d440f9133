/*
 * Reports that the chat list shows the AI assistant's row (AiAssistantChatListHandler.shouldShow),
 * with the user and the state of the user's chatbot setting (toggle_on / toggle_off).
 */
package com.dalveren.app.biz.chat.impl.ui.chat2

import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.google.gson.JsonObject

class ChatNotifyTask(private val user: UserInfo?, private val toggleState: String) : () -> Unit {

    override fun invoke() {
        ChatTrackingHelper.trackChatListEvent("impression", "chat_list", "ai_assistant", chatbotData(user, toggleState))
    }
}

/** The user and the chatbot setting's state, as the AI assistant's reports carry them. */
internal fun chatbotData(user: UserInfo?, toggleState: String) = JsonObject().apply {
    addProperty("userid", user?.userId ?: 0L)
    addProperty("toggle_status", toggleState)
}
