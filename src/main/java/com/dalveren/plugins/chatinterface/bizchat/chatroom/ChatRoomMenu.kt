package com.dalveren.plugins.chatinterface.bizchat.chatroom

/**
 * The menu of a biz chat's room (BizChatRoomProvider.getRoomMenu): whether the room shows one.
 */
class ChatRoomMenu(@JvmField val showMenu: Boolean = false)
