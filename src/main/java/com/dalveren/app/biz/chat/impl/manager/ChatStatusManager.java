/* The online status of chat users, asked for by user id. The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.manager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatStatusManager {
    public final Set<Long> requestedUserIds = ConcurrentHashMap.newKeySet();

    public void fetchStatus(boolean local, List<Long> userIds, boolean force) {
        requestedUserIds.addAll(userIds);
    }
}
