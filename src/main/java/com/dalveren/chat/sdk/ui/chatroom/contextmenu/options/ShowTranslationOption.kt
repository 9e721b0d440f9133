/*
 * Context-menu action that switches a message to its translated form. execute posts a
 * ShowTranslationEvent with the conversation and message ids, then dispatches a
 * ShowTranslationIntent wrapping the message to the dispatcher passed into the constructor.
 */
package com.dalveren.chat.sdk.ui.chatroom.contextmenu.options

import android.content.Context
import com.dalveren.chat.sdk.domain.intent.ChatIntent
import com.dalveren.chat.sdk.domain.intent.ChatIntent.Translation.ShowTranslationIntent
import com.dalveren.chat.sdk.domain.intent.IntentDispatcher
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ChatContextMenu.ContextMenuSource
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ContextMenuOption
import com.dalveren.chat.sdk.ui.chatroom.model.event.TranslationEvent.ShowTranslationEvent
import com.dalveren.chat.sdk.ui.util.ChatStringUtils
import com.dalveren.tw.R

class ShowTranslationOption(@JvmField val dispatcher: IntentDispatcher<ChatIntent>) : ContextMenuOption {
    override fun execute(message: ChatMessage2, context: Context, source: ContextMenuSource) {
        // The event carries only the two ids, while the intent gets the full message object.
        ShowTranslationEvent(message.conversationId, message.messageId).post()
        val intent = ShowTranslationIntent(message)
        dispatcher.dispatch(intent)
    }

    /**
     * Shown only when the message is not translated and canTranslate() also holds.
     */
    override fun isVisible(message: ChatMessage2) = !message.isTranslated && message.canTranslate()

    override fun getBadgeRes(): Int? = null

    /**
     * This icon is the same one HideTranslationOption uses, so the two entries differ only by
     * name.
     */
    override val iconRes: Int
        get() = R.drawable.chat_sdk_ic_toggle_translation

    override val name: String
        get() = ChatStringUtils.string(R.string.chat_sdk_translation_show_original)
}
