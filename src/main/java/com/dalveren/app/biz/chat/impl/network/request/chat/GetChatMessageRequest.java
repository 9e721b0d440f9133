/* Asks the chat server for chat messages by id. WIP (chat list slice): no chat server request yet; see /work/notes/chatlist-gaps.md. */
package com.dalveren.app.biz.chat.impl.network.request.chat;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GetChatMessageRequest {
    public static final Set<Long> requestedMsgIds = ConcurrentHashMap.newKeySet();

    public void send(List<Long> msgIds, boolean force) {
        requestedMsgIds.addAll(msgIds);
    }
}
