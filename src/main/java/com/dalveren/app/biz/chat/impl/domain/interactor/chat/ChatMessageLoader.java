/* Loads chat messages that the app does not keep from the chat server, by message id. WIP (chat list slice): no chat server request yet; see /work/notes/chatlist-gaps.md. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatMessageLoader {
    public final Set<Long> requestedMsgIds = ConcurrentHashMap.newKeySet();

    public void load(List<Long> msgIds, boolean force) {
        requestedMsgIds.addAll(msgIds);
    }
}
