/* What the chat list interactor (ChatListInteractor) loads: the rows, whether they extend the page before, whether they came from the cache, for which list. */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.List;

public final class ChatListResult {

    private ChatListResult() {
    }

    public static class ChatLoadInteractor {
        public final List<ChatItem2> chatList;
        public final boolean hasMore;
        public final boolean fromCache;
        public final ChatParams params;
        public final boolean success = true;

        public ChatLoadInteractor(List<ChatItem2> chatList, boolean hasMore, boolean fromCache, ChatParams params) {
            this.chatList = chatList;
            this.hasMore = hasMore;
            this.fromCache = fromCache;
            this.params = params;
        }
    }
}
