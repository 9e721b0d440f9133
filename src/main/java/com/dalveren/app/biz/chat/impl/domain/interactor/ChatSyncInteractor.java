/*
 * Syncs the chats with the chat server when the list is made: asks it for each chat list's chats
 * (RequestPChatListInteractor, as an automatic request: sent while the list syncs); the answer has
 * the list reload.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor;

import com.dalveren.app.biz.chat.impl.domain.interactor.newi.RequestPChatListInteractor;

public class ChatSyncInteractor {
    private final RequestPChatListInteractor requestInteractor;

    public ChatSyncInteractor(RequestPChatListInteractor requestInteractor) {
        this.requestInteractor = requestInteractor;
    }

    public void execute() {
        requestInteractor.requestPChatList(true);
    }
}
