/* What a chat list page asks the stores for: the filter of its list. */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;

public class ChatListQuery {
    public final ChatListBinder filter;

    public ChatListQuery(ChatListBinder filter) {
        this.filter = filter;
    }
}
