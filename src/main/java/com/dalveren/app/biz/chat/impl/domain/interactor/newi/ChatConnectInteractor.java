/* Connects the chat list to the chat server, then syncs its chats (WIP). */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public class ChatConnectInteractor {

    public void connect(boolean force) {
    }
}
