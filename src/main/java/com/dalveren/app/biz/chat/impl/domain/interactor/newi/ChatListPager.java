/*
 * Joins the two sections of a split chat list: the seller section follows the main one once the
 * main one reached its end; until then the page is the main section alone.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;

import java.util.ArrayList;
import java.util.List;

public final class ChatListPager {

    private ChatListPager() {
    }

    public static Result merge(Page main, ChatListPageLoader seller) {
        if (!main.reachedEnd) {
            return new Result(new ArrayList<>(main.items), false);
        }
        List<ChatItem2> items = new ArrayList<>(main.items);
        items.addAll(seller.load());
        return new Result(items, seller.reachedEnd);
    }

    public static class Page {
        public final List<ChatItem2> items;
        public final boolean reachedEnd;

        public Page(List<ChatItem2> items, boolean reachedEnd) {
            this.items = items;
            this.reachedEnd = reachedEnd;
        }
    }

    public static class Result {
        public final List<ChatItem2> items;
        public final boolean isEnd;

        public Result(List<ChatItem2> items, boolean isEnd) {
            this.items = items;
            this.isEnd = isEnd;
        }
    }
}
