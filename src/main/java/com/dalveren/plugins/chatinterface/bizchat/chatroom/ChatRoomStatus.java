/*
 * The status a biz chat's room shows (BizChatRoomProvider.getRoomStatus).
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

public final class ChatRoomStatus {
}
