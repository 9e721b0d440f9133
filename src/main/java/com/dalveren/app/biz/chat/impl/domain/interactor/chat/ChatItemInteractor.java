/* Loads the chat list's first page from the app's stores when its view is made (ChatListInteractor). */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import com.dalveren.app.biz.chat.impl.domain.interactor.newi.ChatListInteractor;

public class ChatItemInteractor {
    private final ChatListInteractor listInteractor;

    public ChatItemInteractor(ChatListInteractor listInteractor) {
        this.listInteractor = listInteractor;
    }

    public void execute() {
        listInteractor.loadChatList(0, 0, null, false, true, true);
    }
}
