/*
 * The message whose translation the user reports as wrong (event CHAT_REPORT_TRANSLATION_ERROR).
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.data

data class ReportTranslationErrorData(val messageId: Long, val conversationId: Long, val bizId: Int)
