/*
 * The message whose translation or original the user hides or shows (event CHAT_TRANSLATION_HIDE_CLICK).
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data

data class TranslationHideData(val messageId: Long, val conversationId: Long)
