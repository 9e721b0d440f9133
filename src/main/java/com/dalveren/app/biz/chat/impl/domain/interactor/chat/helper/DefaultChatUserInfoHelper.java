/* The entries of the chat list: those of the message box are expired chats, those of the seller section seller chats. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper;

import com.dalveren.app.biz.chat.impl.data.ChatDataRepo;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListEntry;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ExpireChatListEntry;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.SellerChatListEntry;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split.ChatSplitFilterHelper;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;

public class DefaultChatUserInfoHelper implements ChatUserInfoHelper {
    private final ChatDataRepo chatConfig;
    private final ChatSplitFilterHelper filterHelper;

    public DefaultChatUserInfoHelper(ChatDataRepo chatConfig, ChatSplitFilterHelper filterHelper) {
        this.chatConfig = chatConfig;
        this.filterHelper = filterHelper;
    }

    @Override
    public ChatListEntry createEntry(ConvID conversation, long lastMsgTime, ChatListBinder filter) {
        if (chatConfig.isExpiredChatMode()) {
            return new ExpireChatListEntry(conversation, lastMsgTime);
        }
        if (filterHelper.isSellerFilter(filter)) {
            return new SellerChatListEntry(conversation, lastMsgTime);
        }
        return new ChatListEntry(conversation, lastMsgTime);
    }
}
