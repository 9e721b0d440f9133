/*
 * The operator of a page by its type (ChatListPageType's number): a seller's page lists the
 * seller's chats; the message box lists the expired chats.
 */
package com.dalveren.app.biz.chat.impl.data.store.chat.operator;

import com.dalveren.plugins.chatinterface.chatlist.ChatListPageType;

public class ChatTypeOperator implements ChatOperator {

    public final int type;
    public final boolean messageBox;

    public ChatTypeOperator(int type, boolean messageBox) {
        this.type = type;
        this.messageBox = messageBox;
    }

    @Override
    public boolean isSellerChat() {
        return type == ChatListPageType.SELLER.getType();
    }

    @Override
    public boolean isAiAssistantChat() {
        return false;
    }
}
