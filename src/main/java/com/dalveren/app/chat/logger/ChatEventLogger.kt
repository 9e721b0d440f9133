package com.dalveren.app.chat.logger

import android.util.Log

/** The stages of a chat message's way to the user that the chat log records. */
enum class ChatLogStage {
    CLIENT_RECEIVE_PN
}

/** The chat log: a message's stages, by business and message id. */
object ChatEventLogger {
    fun log(bizId: Int, messageId: Long, stage: ChatLogStage, extra: String?) {
        Log.i("ChatEvent", "biz=$bizId msg=$messageId stage=$stage" + (extra?.let { " $it" } ?: ""))
    }
}
