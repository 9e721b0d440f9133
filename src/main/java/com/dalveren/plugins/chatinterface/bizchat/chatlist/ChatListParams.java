/*
 * The conversation a biz chat's list row is made for (BizChatHandler.createChatListItem): the
 * other user's name and whether that user was deleted.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

public final class ChatListParams {
    public final String name;
    public final boolean isDeleted;

    public ChatListParams(String name, boolean isDeleted) {
        this.name = name;
        this.isDeleted = isDeleted;
    }
}
