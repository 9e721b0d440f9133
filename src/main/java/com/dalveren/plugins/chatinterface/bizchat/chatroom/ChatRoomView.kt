/*
 * The tracking event that a biz chat's room makes from its tracking data
 * (BizChatRoomProvider.createRoomView): the page section it names, the target's type and its
 * extra parameters.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom

class ChatRoomView @JvmOverloads constructor(
    @JvmField val name: String?,
    @JvmField val type: String?,
    @JvmField val extra: Map<String, Any?> = emptyMap(),
)
