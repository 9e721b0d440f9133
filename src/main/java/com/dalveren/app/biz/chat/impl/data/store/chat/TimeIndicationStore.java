/* The time hint of each chat, by chat id; chats with none are left out of the answer. */
package com.dalveren.app.biz.chat.impl.data.store.chat;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatTimeIndicationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeIndicationStore {
    private final Map<Long, ChatTimeIndicationType> types = new ConcurrentHashMap<>();

    public Map<Long, ChatTimeIndicationType> getTimeIndicationTypes(List<Long> chatIds) {
        Map<Long, ChatTimeIndicationType> result = new HashMap<>();
        for (Long chatId : chatIds) {
            ChatTimeIndicationType type = types.get(chatId);
            if (type != null) {
                result.put(chatId, type);
            }
        }
        return result;
    }
}
