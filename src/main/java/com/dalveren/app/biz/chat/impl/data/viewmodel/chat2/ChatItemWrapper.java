/*
 * The rows of a chat list load as the event bus carries them: the rows, whether they extend the
 * page before, the load, the filter, whether the list ends there and whether a locate asked for them.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat2;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;

import java.util.List;

public class ChatItemWrapper {
    public final List<ChatItem2> items;
    public final boolean isNextPage;
    public final FetchType fetchType;
    public final ChatListBinder filter;
    public final boolean reachedEnd;
    public boolean locatePage;

    public ChatItemWrapper(List<ChatItem2> items, boolean isNextPage, FetchType fetchType, ChatListBinder filter, boolean reachedEnd) {
        this.items = items;
        this.isNextPage = isNextPage;
        this.fetchType = fetchType;
        this.filter = filter;
        this.reachedEnd = reachedEnd;
    }

    public ChatItemWrapper asLocatePageResult(boolean locatePage) {
        this.locatePage = locatePage;
        return this;
    }
}
