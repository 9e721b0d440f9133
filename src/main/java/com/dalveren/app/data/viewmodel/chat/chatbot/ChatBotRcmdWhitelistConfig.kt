/*
 * Gson-mapped chatbot recommendation switch; an absent key leaves it false.
 */
package com.dalveren.app.data.viewmodel.chat.chatbot

import com.google.gson.annotations.SerializedName

data class ChatBotRcmdWhitelistConfig(
    @SerializedName("is_enabled") val isEnabled: Boolean = false
)
