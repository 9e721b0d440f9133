/* Asks the chat server for the briefs of chat users. WIP (chat list slice): no chat server request yet; see /work/notes/chatlist-gaps.md. */
package com.dalveren.app.biz.chat.api.network.request;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatUserRequest {
    public static final Set<Long> requestedUserIds = ConcurrentHashMap.newKeySet();

    public void send(List<Long> userIds) {
        requestedUserIds.addAll(userIds);
    }
}
