/* The operator of a page when operators are off: a buyer's chats, no AI assistant. */
package com.dalveren.app.biz.chat.impl.data.store.chat.operator;

public class EmptyChatOperator implements ChatOperator {

    @Override
    public boolean isSellerChat() {
        return false;
    }

    @Override
    public boolean isAiAssistantChat() {
        return false;
    }
}
