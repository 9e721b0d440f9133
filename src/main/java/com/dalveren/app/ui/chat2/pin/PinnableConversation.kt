package com.dalveren.app.ui.chat2.pin

/**
 * A conversation that can be pinned; the pinned time travels as text.
 */
interface PinnableConversation {
    val bizId: Int
    val conversationId: String
    var pinnedTimestamp: String

    fun updatePinnedTimestamp(value: Long)
}
