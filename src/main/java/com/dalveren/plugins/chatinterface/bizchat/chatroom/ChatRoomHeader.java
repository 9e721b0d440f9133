/*
 * The header of a biz chat's room (BizChatRoomProvider.getRoomHeader).
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

public final class ChatRoomHeader {
}
