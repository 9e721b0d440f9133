/*
 * A request for the messages of a biz chat's room (BizChatRoomProvider.loadRoomMessages).
 */
package com.dalveren.plugins.chatinterface.bizchat.data;

public final class BizChatMessageRequest {
}
