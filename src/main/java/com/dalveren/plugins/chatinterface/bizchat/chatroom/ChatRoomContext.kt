package com.dalveren.plugins.chatinterface.bizchat.chatroom

import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo

/**
 * The chat room that a tracking event comes from: its conversation, the other user, the
 * business chat's data parsed from the conversation's info, when there is one, and the other
 * user's name, whether that user was deleted and whether the room's session (a teleconsultation)
 * is still running.
 */
class ChatRoomContext @JvmOverloads constructor(
    @JvmField val conversationId: String? = null,
    @JvmField val userId: Long = 0L,
    @JvmField val bizChatInfo: BizChatInfo? = null,
    @JvmField val displayName: String? = null,
    @JvmField val isDeleted: Boolean = false,
    @JvmField val isSessionActive: Boolean = false
)
