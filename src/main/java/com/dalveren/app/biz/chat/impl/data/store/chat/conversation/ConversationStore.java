/*
 * The one-to-one chats of the chat list, newest last message first. query reads a page of them
 * (from row offset, or the top when it is null); save keeps a chat as the chat server lists it,
 * get finds one by its id and delete drops it from the list.
 */
package com.dalveren.app.biz.chat.impl.data.store.chat.conversation;

import com.dalveren.app.biz.chat.impl.database.orm.bean.chatP2P.DBChat;
import com.dalveren.plugins.chatinterface.chatlist.ChatListBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationStore {
    private final Map<Long, DBChat> chats = new ConcurrentHashMap<>();

    public List<DBChat> query(Long offset, long pageSize, ChatListBinder filter) {
        List<DBChat> all = new ArrayList<>(chats.values());
        Collections.sort(all, (a, b) -> Long.compare(b.getLastMsgTime(), a.getLastMsgTime()));
        int from = offset == null ? 0 : (int) Math.min(offset, all.size());
        int to = (int) Math.min(all.size(), from + pageSize);
        return new ArrayList<>(all.subList(from, to));
    }

    public void save(DBChat chat) {
        chats.put(chat.getChatId(), chat);
    }

    public DBChat get(long chatId) {
        return chats.get(chatId);
    }

    public void delete(long chatId) {
        chats.remove(chatId);
    }
}
