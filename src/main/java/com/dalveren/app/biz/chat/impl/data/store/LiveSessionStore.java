/* The live stream that each user is streaming now, by user id (none when not live). */
package com.dalveren.app.biz.chat.impl.data.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveSessionStore {
    private final Map<Long, Long> sessions = new ConcurrentHashMap<>();

    public Long getSessionId(long userId) {
        return sessions.get(userId);
    }

    public void setSessionId(long userId, long sessionId) {
        sessions.put(userId, sessionId);
    }
}
