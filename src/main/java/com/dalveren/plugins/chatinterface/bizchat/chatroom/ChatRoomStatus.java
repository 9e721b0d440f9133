/*
 * The status a biz chat's room shows (BizChatRoomProvider.getRoomStatus): the banner's text, its
 * kind and the text of its action.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatroom;

public final class ChatRoomStatus {
    public final String text;
    public final int type;
    public final String actionText;

    public ChatRoomStatus(String text, int type, String actionText) {
        this.text = text;
        this.type = type;
        this.actionText = actionText;
    }
}
