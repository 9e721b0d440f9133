/* The users whose brief and whose shop details the chat list has asked the server for already, so that it asks once. */
package com.dalveren.app.biz.chat.impl.domain.data;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatDataCache {
    public final Set<Long> briefRequestedUserIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Set<Long> detailRequestedUserIds = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public boolean isBriefRequested(long userId) {
        return briefRequestedUserIds.contains(userId);
    }

    public boolean isDetailRequested(long userId) {
        return detailRequestedUserIds.contains(userId);
    }
}
