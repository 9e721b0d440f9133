/*
 * Context-menu action for reporting a translation error on a message. execute posts a
 * ReportErrorEvent with the conversation and message ids, then dispatches a ReportErrorIntent that
 * wraps the message. Whether the option shows depends only on message.canReport().
 */
package com.dalveren.chat.sdk.ui.chatroom.contextmenu.options

import android.content.Context
import com.dalveren.chat.sdk.domain.intent.ChatIntent
import com.dalveren.chat.sdk.domain.intent.ChatIntent.Translation.ReportErrorIntent
import com.dalveren.chat.sdk.domain.intent.IntentDispatcher
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ChatContextMenu.ContextMenuSource
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ContextMenuOption
import com.dalveren.chat.sdk.ui.chatroom.model.event.TranslationEvent.ReportErrorEvent
import com.dalveren.chat.sdk.ui.util.ChatStringUtils
import com.dalveren.tw.R

class ReportErrorOption(@JvmField val dispatcher: IntentDispatcher<ChatIntent>) : ContextMenuOption {
    override fun execute(message: ChatMessage2, context: Context, source: ContextMenuSource) {
        // The event is posted before the intent is dispatched, the same order used by the show and
        // hide translation options.
        ReportErrorEvent(message.conversationId, message.messageId).post()
        val intent = ReportErrorIntent(message)
        dispatcher.dispatch(intent)
    }

    override fun isVisible(message: ChatMessage2) = message.canReport()

    override fun getBadgeRes(): Int? = null

    override val iconRes: Int
        get() = R.drawable.chat_sdk_ic_report_error

    override val name: String
        get() = ChatStringUtils.string(R.string.chat_sdk_translation_report_error)
}
