/* Whose chats a chat list page shows, by its number in the page's intent: not given, a buyer's, a seller's. */
package com.dalveren.plugins.chatinterface.chatlist;

public enum ChatListPageType {
    UNASSIGNED(0),
    BUYER(1),
    SELLER(2);

    private final int type;

    ChatListPageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
