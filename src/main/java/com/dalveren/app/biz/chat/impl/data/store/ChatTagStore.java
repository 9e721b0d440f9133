/* The verification (KYC) level of each chat user, by user id (0 when not known). */
package com.dalveren.app.biz.chat.impl.data.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatTagStore {
    private final Map<Long, Integer> levels = new ConcurrentHashMap<>();

    public int getUserLevel(long userId) {
        Integer level = levels.get(userId);
        return level == null ? 0 : level;
    }
}
