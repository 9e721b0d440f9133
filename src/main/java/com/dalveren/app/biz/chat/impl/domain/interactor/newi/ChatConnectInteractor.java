/*
 * Connects the chat list to the chat server: asks it for each chat list's chats
 * (RequestPChatListInteractor); a forced connect asks whether or not the list syncs. The answer
 * has the list reload (GetPChatListRequest's CMD_GET_PCHATLIST_SUCCESS).
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public class ChatConnectInteractor {
    private final RequestPChatListInteractor requestInteractor;

    public ChatConnectInteractor(RequestPChatListInteractor requestInteractor) {
        this.requestInteractor = requestInteractor;
    }

    public void connect(boolean force) {
        requestInteractor.requestPChatList(!force);
    }
}
