/*
 * Fetches the chat list from the chat server (RequestPChatListInteractor): a forced fetch asks
 * whether or not the list syncs. The answer has the list reload (CMD_GET_PCHATLIST_SUCCESS).
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public class ChatListFetchInteractor {

    public static class Data {
        public final boolean force;

        public Data(boolean force) {
            this.force = force;
        }
    }

    private final RequestPChatListInteractor requestInteractor;

    public ChatListFetchInteractor(RequestPChatListInteractor requestInteractor) {
        this.requestInteractor = requestInteractor;
    }

    public void run(Data data) {
        requestInteractor.requestPChatList(!data.force);
    }
}
