/*
 * Reloads the pages of the chat list shown so far from the app's stores (ChatListInteractor): a
 * whole load of pages 0 to pageIndex (skipPreload turns the one-page load off).
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public class ChatListReloadInteractor {
    private final ChatListInteractor listInteractor;

    public ChatListReloadInteractor(ChatListInteractor listInteractor) {
        this.listInteractor = listInteractor;
    }

    public void reload(int pageIndex) {
        listInteractor.loadChatList(pageIndex, 0, null, false, true, true);
    }
}
