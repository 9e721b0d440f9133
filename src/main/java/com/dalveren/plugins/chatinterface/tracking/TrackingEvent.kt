/* A technical event of the chat list: its type, time, trace id, the badge count and the chats (and their last messages) shown. */
package com.dalveren.plugins.chatinterface.tracking

class TrackingEvent(
    val eventType: Int,
    val timestamp: Long,
    val traceId: String?,
    val badgeCount: Int,
    val msgIds: List<Long>,
    val chatIds: List<Long>,
)

/** The chat list's technical events. */
enum class TrackingEventType(val value: Int) {
    ChatListDisplay(2)
}
