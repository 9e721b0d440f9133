/*
 * The view a biz chat's room makes from its tracking data (BizChatRoomProvider.createRoomView).
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

public final class ChatRoomView {
}
