/* Preloads a chat's messages that the chat server holds beyond the local ones. WIP (chat list slice): no chat server request yet; see /work/notes/chatlist-gaps.md. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatPreloadInteractor {
    public final Set<Long> preloadedChatIds = ConcurrentHashMap.newKeySet();

    public void preloadChat(long chatId, long userId, int count, boolean force) {
        preloadedChatIds.add(chatId);
    }
}
