/* Preloads a chat's messages that the chat server holds beyond the local ones. The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatPreloadInteractor {
    public final Set<Long> preloadedChatIds = ConcurrentHashMap.newKeySet();

    public void preloadChat(long chatId, long userId, int count, boolean force) {
        preloadedChatIds.add(chatId);
    }
}
