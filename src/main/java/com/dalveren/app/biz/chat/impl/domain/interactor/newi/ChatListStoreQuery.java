/* A whole chat list page's query of the stores; WithSellerEntry puts the seller entry row on top of the page. */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;

public class ChatListStoreQuery extends ChatListQuery {

    public ChatListStoreQuery(ChatListBinder filter) {
        super(filter);
    }

    public static class WithSellerEntry extends ChatListStoreQuery {
        public WithSellerEntry(ChatListBinder filter) {
            super(filter);
        }
    }
}
