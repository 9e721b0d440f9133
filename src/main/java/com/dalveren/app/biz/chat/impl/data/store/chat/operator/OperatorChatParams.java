/* The chat lists the app keeps: the user's own (DEFAULT) and the seller's (SELLER, the seller section and entry row). */
package com.dalveren.app.biz.chat.impl.data.store.chat.operator;

import com.dalveren.plugins.chatinterface.chatlist.ChatListPageType;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public final class OperatorChatParams {
    public static final ChatParams DEFAULT = new EmptyChatOperator();
    public static final ChatParams SELLER = new ChatTypeOperator(ChatListPageType.SELLER.getType(), false);

    private OperatorChatParams() {
    }
}
