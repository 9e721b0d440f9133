package com.dalveren.app.chat;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ConvID;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The chat's manager (AppUserComponent.getChatManager): the seller chats' unread count, and the
 * conversations to sync with the chat server.
 * The stand-in API server has no answer for it, so each request is kept here as asked.
 */
public class ChatManager {
    public final Queue<ConvID> conversationsToSync = new ConcurrentLinkedQueue<>();
    private volatile int sellerUnreadCount;

    public int getSellerUnreadCount() {
        return sellerUnreadCount;
    }

    public void syncConversations(boolean force, List<ConvID> conversations, boolean silent) {
        conversationsToSync.addAll(conversations);
    }
}
