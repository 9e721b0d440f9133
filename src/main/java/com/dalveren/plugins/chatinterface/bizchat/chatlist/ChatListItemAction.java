/*
 * A click on a biz chat's row of the chat list (BizChatHandler.handleItemClick): the row's
 * conversation, its other user and the business's data of the row.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

public final class ChatListItemAction {
    public final long conversationId;
    public final long toUserId;
    public final String bizData;

    public ChatListItemAction(long conversationId, long toUserId, String bizData) {
        this.conversationId = conversationId;
        this.toUserId = toUserId;
        this.bizData = bizData;
    }
}
