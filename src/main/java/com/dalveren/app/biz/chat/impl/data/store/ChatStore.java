/* The chat module's store of chats: the seller chats' summary, and the state of each chat list's request to the chat server (sync on, unread count, unread time). */
package com.dalveren.app.biz.chat.impl.data.store;

import com.dalveren.app.biz.chat.impl.data.store.chat.SellerChatSummary;
import com.dalveren.app.infra.storage.util.datastore.LongDataStore;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatStore {
    public volatile SellerChatSummary sellerSummary;
    private final Map<ChatParams, PChatListState> states = new ConcurrentHashMap<>();

    public PChatListState getPChatListState(ChatParams chatParams) {
        return states.computeIfAbsent(chatParams, k -> new PChatListState());
    }

    /** A chat list's request state: whether it syncs, and its unread count and the time of its last unread message. */
    public static class PChatListState {
        public final AtomicBoolean syncEnabled = new AtomicBoolean(true);
        public final AtomicInteger unreadCount = new AtomicInteger();
        public final Object unreadTimestamp = new LongDataStore();
    }
}
