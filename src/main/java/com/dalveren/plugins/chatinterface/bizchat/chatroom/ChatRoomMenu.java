/*
 * The menu of a biz chat's room (BizChatRoomProvider.getRoomMenu).
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

public final class ChatRoomMenu {
}
