/*
 * The message that a chat room's message option (copy, report, show original...) acts on, as its
 * tracking reports it.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data

class ChatMessageOptionData(
    @JvmField val messageType: Int,
    @JvmField val bizId: Int,
    @JvmField val messageId: Long,
    @JvmField val bizConversationId: Long,
    @JvmField val conversationId: Long,
    @JvmField val referenceId: Long,
    @JvmField val isReceived: Boolean,
)
