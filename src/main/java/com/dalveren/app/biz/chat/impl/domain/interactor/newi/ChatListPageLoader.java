/* The seller section of a split chat list page: the page's rows, where the seller rows start, and whether they reached the end. */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;

import java.util.List;

public class ChatListPageLoader {
    public final List<ChatItem2> items;
    public final int start;
    public final boolean reachedEnd;

    public ChatListPageLoader(List<ChatItem2> items, int start, boolean reachedEnd) {
        this.items = items;
        this.start = start;
        this.reachedEnd = reachedEnd;
    }

    public List<ChatItem2> load() {
        return items.subList(start, items.size());
    }
}
