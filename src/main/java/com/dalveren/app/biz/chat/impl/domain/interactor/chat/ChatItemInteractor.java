/* Loads the chat list's rows when its view is made (WIP: the load is ChatListInteractor's, in newi). */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

public class ChatItemInteractor {

    public void execute() {
    }
}
