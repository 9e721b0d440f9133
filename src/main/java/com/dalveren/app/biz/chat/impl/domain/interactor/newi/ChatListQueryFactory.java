/*
 * Makes a chat list page's queries. A page of the whole list (no filter) of a user who has a shop
 * gets the seller entry row on top.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;

public class ChatListQueryFactory {
    private final UserInfo userInfo;

    public ChatListQueryFactory(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ChatListQuery createQuery(ChatListBinder filter) {
        return new ChatListQuery(filter);
    }

    public ChatListStoreQuery createStoreQuery(ChatListBinder filter) {
        return filter == null && userInfo.getShopId() > 0L
                ? new ChatListStoreQuery.WithSellerEntry(null)
                : new ChatListStoreQuery(filter);
    }
}
