/*
 * Carries one chat room tracking event; action defaults to null and context to a new
 * BizChatContext.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom

data class BizChatTrackingDataParam(
    @JvmField val operation: ChatRoomTrackingAction,
    @JvmField val viewId: ChatRoomUiElement,
    @JvmField val chatRoomInfo: ChatRoomContext,
    val action: String? = null,
    @JvmField val context: BizChatContext = BizChatContext()
)
