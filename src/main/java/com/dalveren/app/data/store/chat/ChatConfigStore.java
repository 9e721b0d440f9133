/* The chat's settings from the chat server: the time before which a chat list's chats count as not synced (AppUserComponent.getChatConfigStore). */
package com.dalveren.app.data.store.chat;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatConfigStore {
    private final Map<ChatParams, Long> minSyncTimes = new ConcurrentHashMap<>();

    public long getMinSyncTime(ChatParams chatParams) {
        Long time = minSyncTimes.get(chatParams);
        return time == null ? 0L : time;
    }
}
