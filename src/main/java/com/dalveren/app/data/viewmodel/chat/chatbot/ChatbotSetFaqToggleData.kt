/*
 * Groups chatbot status values and a push flag with an optional recommended reply.
 */
package com.dalveren.app.data.viewmodel.chat.chatbot

data class ChatbotSetFaqToggleData constructor(
    val chatbotOriginalState: Int,
    val setChatbotStatus: Int,
    val pushNoti: Boolean,
    val data: ChatbotRecommendedReplyData?
)
