/* Reloads the pages of the chat list shown so far (WIP: the load itself is ChatListInteractor's). */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public class ChatListReloadInteractor {

    public void reload(int pageIndex) {
    }
}
