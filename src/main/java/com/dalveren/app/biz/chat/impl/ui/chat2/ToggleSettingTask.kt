/*
 * Reports the state of the user's chatbot setting (toggle_on / toggle_off) when the AI assistant's
 * row gets new data (AiAssistantChatListHandler.onDataUpdated).
 */
package com.dalveren.app.biz.chat.impl.ui.chat2

import com.dalveren.plugins.accountfacade.data.model.UserInfo

class ToggleSettingTask(private val user: UserInfo?, private val toggleState: String) : () -> Unit {

    override fun invoke() {
        ChatTrackingHelper.trackChatListEvent("action_toggle_update", "chat_list", "ai_assistant", chatbotData(user, toggleState))
    }
}
