/*
 * Makes a chat list page's entries from its one-to-one chats and its business chats, newest last
 * message first, and fills the page's lookups: the chats and their last message ids by chat id,
 * the business chats by conversation id.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;
import com.dalveren.app.biz.chat.impl.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.ChatUserInfoHelper;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListEntry;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListQuery;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListStoreQuery;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleConfig;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.protocol.action.ChatBizID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatListEntryBuilder {

    public List<ChatListEntry> build(List<?> conversations, List<BizChatSubtitleConfig> bizChats, Map<Long, DBChat> chats,
            Map<Long, Long> messageIds, Map<Long, BizChatSubtitleConfig> bizChatConfigs, ChatListStoreQuery storeQuery,
            ChatListQuery query, ChatUserInfoHelper helper, ChatParams chatParams, ChatListBinder filter) {
        List<ChatListEntry> entries = new ArrayList<>();
        for (Object item : conversations) {
            DBChat chat = (DBChat) item;
            chats.put(chat.getChatId(), chat);
            messageIds.put(chat.getChatId(), chat.getLastMsgId());
            entries.add(helper.createEntry(new ConvID(ChatBizID.CHAT_BIZ_ID_SHOPEE_CHAT.getValue(), chat.getChatId()),
                    chat.getLastMsgTime(), filter));
        }
        for (BizChatSubtitleConfig config : bizChats) {
            bizChatConfigs.put(config.conversationId, config);
            entries.add(helper.createEntry(new ConvID(config.bizId, config.conversationId), config.lastMsgTime, filter));
        }
        Collections.sort(entries, (a, b) -> Long.compare(b.lastMsgTime, a.lastMsgTime));
        return entries;
    }
}
