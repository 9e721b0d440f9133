/*
 * A click on a biz chat's row of the chat list (BizChatHandler.handleItemClick): the row's
 * conversation, its other user and the business's data of the row.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

public final class ChatListItemAction {
    public final long pChatId;
    public final long userId;
    public final String bizData;

    public ChatListItemAction(long pChatId, long userId, String bizData) {
        this.pChatId = pChatId;
        this.userId = userId;
        this.bizData = bizData;
    }
}
