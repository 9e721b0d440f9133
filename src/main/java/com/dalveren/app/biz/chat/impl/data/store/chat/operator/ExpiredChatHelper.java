/* From which list the expired chats are entered: a seller's (2) or a buyer's (1). */
package com.dalveren.app.biz.chat.impl.data.store.chat.operator;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public final class ExpiredChatHelper {

    private ExpiredChatHelper() {
    }

    public static int getEntryType(ChatParams params) {
        return params.isSellerChat() ? 2 : 1;
    }
}
