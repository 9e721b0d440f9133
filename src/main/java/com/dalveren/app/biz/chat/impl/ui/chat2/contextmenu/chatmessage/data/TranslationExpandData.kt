/*
 * The message whose original text the user asks to see (event CHAT_TRANSLATION_EXPAND_CLICK).
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data

data class TranslationExpandData(val messageId: Long, val conversationId: Long)
