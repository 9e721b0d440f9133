/* Whether the chat list's footer offers "view all": only while the list is split and filtered to part of the chats. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer.pulltoaction;

import com.dalveren.app.biz.chat.impl.data.store.ChatStore;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.buyer.BuyerChatFilter;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split.ChatListFilterSplitter;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public class PullToActionPresenter {

    public final ChatListFilterSplitter splitter;
    public final BuyerChatFilter buyerFilter;
    public final ChatParams chatParams;
    public final ChatStore chatStore;

    public PullToActionPresenter(ChatListFilterSplitter splitter, BuyerChatFilter buyerFilter, ChatParams chatParams,
                                 ChatStore chatStore) {
        this.splitter = splitter;
        this.buyerFilter = buyerFilter;
        this.chatParams = chatParams;
        this.chatStore = chatStore;
    }

    public boolean canShowViewAll() {
        return splitter.isEnabled() && buyerFilter.getChatListBinder() != null;
    }
}
