package com.dalveren.plugins.chatinterface.tracking

/** The chat's technical events. */
enum class ChatTrackingEventType(val value: Int) {
    PNExposed(1)
}

/** A technical event of the chat: its type, conversation, time and message. */
class ChatTrackingEvent(
    val eventType: Int,
    val conversationId: Long?,
    val timestamp: Long?,
    val messageId: Long?
)
