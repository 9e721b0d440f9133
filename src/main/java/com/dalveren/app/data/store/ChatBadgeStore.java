/* The chat list's badges, by the chat's other user: the unread count and the last message read (AppUserComponent.getChatBadgeStore). */
package com.dalveren.app.data.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatBadgeStore {
    private final Map<Long, Integer> unreadCounts = new ConcurrentHashMap<>();
    private final Map<Long, Long> lastReadMsgIds = new ConcurrentHashMap<>();

    public int getUnreadCount(long userId) {
        Integer count = unreadCounts.get(userId);
        return count == null ? 0 : count;
    }

    public void setUnreadCount(long userId, int count) {
        unreadCounts.put(userId, count);
    }

    public long getLastReadMsgId(long userId) {
        Long msgId = lastReadMsgIds.get(userId);
        return msgId == null ? 0L : msgId;
    }

    public void setLastReadMsgId(long userId, long msgId) {
        lastReadMsgIds.put(userId, msgId);
    }
}
