/* Loads chats again from the chat server (those last synced before the chat settings' minimum sync time). The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.util;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatLoadUtil {
    public static final Set<Long> requestedChatIds = ConcurrentHashMap.newKeySet();

    private ChatLoadUtil() {
    }

    public static void loadChats(List<Long> chatIds, long userId, boolean force, ChatParams chatParams) {
        requestedChatIds.addAll(chatIds);
    }
}
