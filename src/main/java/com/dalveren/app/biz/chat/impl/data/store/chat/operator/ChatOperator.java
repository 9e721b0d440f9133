/* The parameters of a chat list page: which chats it lists (ChatListActivity.createChatOperator). */
package com.dalveren.app.biz.chat.impl.data.store.chat.operator;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public interface ChatOperator extends ChatParams {

    /** A chat list page of the app itself: opened from no affiliate's page. */
    @Override
    default boolean isFromAffiliate() {
        return false;
    }

    /** Opened from no seller's page. */
    @Override
    default boolean isFromSeller() {
        return false;
    }
}
